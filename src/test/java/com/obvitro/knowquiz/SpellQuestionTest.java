/*
 * Tests the spelling question: number 1 of level 1 with a four-letter answer, and number 7 with
 * eleven letters. The static helpers, also used by PictureQuestionTest, read the screen by view
 * id: letter buttons are ids 100 to 111 and answer slots start at id 120. Tapping a letter moves
 * it into the first empty slot, and tapping a slot gives the letter back. The tests cover slot
 * filling, the delayed win popup, wrong answers, the three paid hints against the coin balance,
 * and sharing the question.
 */
package com.obvitro.knowquiz;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4, 7 and 10: spelling the answer of question 1, "lion", its paid hints and asking a friend. */
public class SpellQuestionTest extends QuizTest {

    /** The letter buttons that can still be tapped. */
    static List<Button> letters(View root) {
        List<Button> letters = new ArrayList<>();
        // All twelve letter ids are checked. A used letter stays in place but is hidden, so only
        // visible buttons count.
        for (int id = 100; id < 112; id++) {
            Button letter = root.findViewById(id);
            if (letter.getVisibility() == View.VISIBLE) {
                letters.add(letter);
            }
        }
        return letters;
    }

    static void spell(View root, String word) {
        // For each character the first visible button with that label is tapped, and a character
        // with no such button is skipped. letters() is read again for every character because a
        // tap hides the button it used.
        for (char c : word.toCharArray()) {
            for (Button letter : letters(root)) {
                if (letter.getText().toString().equals(String.valueOf(c))) {
                    letter.performClick();
                    break;
                }
            }
        }
    }

    static String slots(View root, int length) {
        StringBuilder slots = new StringBuilder();
        for (int id = 120; id < 120 + length; id++) {
            // Each slot's text is followed by '|', so an empty slot shows as nothing between bars:
            // four empty slots give "||||".
            slots.append(((Button) root.findViewById(id)).getText()).append('|');
        }
        return slots.toString();
    }

    @Test
    public void lettersFillTheSlotsInOrderAndATappedSlotGivesItsLetterBack() {
        View root = openQuestion(1, 1).getView();
        assertEquals(4, childCount(root, R.id.sResponseButtons));
        assertEquals(12, letters(root).size());

        spell(root, "li");
        // "l" and "i" fill slots one and two, and 12 - 2 = 10 letters remain.
        assertEquals("l|i|||", slots(root, 4));
        assertEquals(10, letters(root).size());

        // Tapping the first slot empties it and shows its letter again, making 11. The next "l"
        // goes back into that gap, not after "i".
        root.findViewById(120).performClick();
        assertEquals("|i|||", slots(root, 4));
        assertEquals(11, letters(root).size());
        spell(root, "l");
        assertEquals("l|i|||", slots(root, 4));
    }

    @Test
    public void aRightAnswerTurnsTheSlotsAndOpensTheWinPopupAfterItsDelay() {
        View root = openQuestion(1, 1).getView();
        spell(root, "lion");
        // Id 121 is the second slot. Its background changes at once, while the popup waits for its
        // delay.
        assertEquals(R.drawable.buttonchoicecorrect, shadowOf(root.findViewById(121).getBackground()).getCreatedFromResId());
        assertNull(popup());
        idle(1000);
        assertNotNull(popup());
        assertEquals(context().getString(R.string.plus5point), popupText(R.id.textWinLose));
    }

    @Test
    public void leavingWithinASecondOfARightAnswerShowsNoPopup() {
        spell(openQuestion(1, 1).getView(), "lion");
        back();
        idle(1000);
        assertTrue(screen() instanceof ItemFragment);
        assertNull(popup());
    }

    @Test
    public void aWrongAnswerLeavesTheSlotsAsTheyAre() {
        View root = openQuestion(1, 1).getView();
        // "noil" uses the right letters in a wrong order. The slots keep them with the plain
        // background, and no popup comes even after two seconds.
        spell(root, "noil");
        assertEquals("n|o|i|l|", slots(root, 4));
        assertEquals(R.drawable.buttonsuggest, shadowOf(root.findViewById(121).getBackground()).getCreatedFromResId());
        idle(2000);
        assertNull(popup());
    }

    @Test
    public void seeingTheAnswerCostsFiftyCoins() {
        View root = openQuestion(1, 1).getView();
        root.findViewById(R.id.helpp).performClick();
        assertEquals(context().getString(R.string.lose50point), popupText(R.id.btnPay));
        tapPopup(R.id.btnPay);
        // Seeing the answer takes 50 from the default 50, leaving 0.
        assertEquals("0", money());
        assertEquals(0, savedCoins());
        assertEquals(context().getString(R.string.theansweris) + "  lion", text(root, R.id.ShowOneLetterp));
    }

    @Test
    public void oneLetterCostsTwentyCoinsAndShowsARightLetterInItsSlot() {
        // 25 coins cover one letter at 20, leaving 5.
        coins(25);
        View root = openQuestion(1, 1).getView();
        buyLetter(root);
        assertEquals("5", money());
        String slots = slots(root, 4);
        int shown = 0;
        for (int i = 0; i < 4; i++) {
            Button slot = root.findViewById(120 + i);
            // Exactly one slot must hold a letter. That letter must be the answer's letter at the
            // same index, and the slot must be disabled so a tap cannot give it back.
            if (slot.getText().length() > 0) {
                shown++;
                assertEquals("lion".charAt(i), slot.getText().charAt(0));
                assertFalse(slot.isEnabled());
            }
        }
        assertEquals(slots, 1, shown);
    }

    static void buyLetter(View root) {
        // Each hint first asks for confirmation in a popup, and btnPay confirms the purchase.
        root.findViewById(R.id.ShowOneLetterp).performClick();
        tapPopup(R.id.btnPay);
    }

    @Test
    public void aBoughtLetterGivesATappedLetterBackAndNeverRevealsASlotTwice() {
        // Eleven letters at 20 coins each cost 220.
        coins(220);
        View root = openQuestion(1, 7).getView();
        // These letters fill all eleven slots wrongly and leave one letter button. Each bought
        // letter returns the tapped letter its slot held, and eleven purchases must complete the
        // answer.
        spell(root, "lectricitye");
        assertEquals(1, letters(root).size());
        buyLetter(root);
        assertEquals(2, letters(root).size());
        for (int i = 1; i < 11; i++) {
            buyLetter(root);
        }
        assertEquals("e|l|e|c|t|r|i|c|i|t|y|", slots(root, 11));
        idle(1000);
        assertEquals(context().getString(R.string.plus5point), popupText(R.id.textWinLose));
    }

    @Test
    public void deletingThreeLettersCostsThirtyCoinsAndLeavesTheAnswerSpellable() {
        coins(30);
        View root = openQuestion(1, 1).getView();
        root.findViewById(R.id.Delete3Letterp).performClick();
        tapPopup(R.id.btnPay);
        // 30 - 30 = 0, and 12 - 3 = 9 letters remain. The hint's button is then hidden, and "lion"
        // can still be spelled from the nine.
        assertEquals("0", money());
        assertEquals(9, letters(root).size());
        assertEquals(View.GONE, root.findViewById(R.id.Delete3Letterp).getVisibility());
        spell(root, "lion");
        assertEquals("l|i|o|n|", slots(root, 4));
    }

    @Test
    public void withTooFewCoinsEachHintShowsNoCoinsAndChargesNothing() {
        // 19 is below the cheapest price of 20, so every hint is refused and the balance stays 19.
        // txtclose shuts each refusal before the next hint is tried.
        coins(19);
        View root = openQuestion(1, 1).getView();
        for (int hint : new int[] {R.id.helpp, R.id.ShowOneLetterp, R.id.Delete3Letterp}) {
            root.findViewById(hint).performClick();
            tapPopup(R.id.btnPay);
            assertEquals(context().getString(R.string.nocoins), popupText(R.id.textWinLose));
            assertEquals(19, savedCoins());
            tapPopup(R.id.txtclose);
        }
        assertEquals("||||", slots(root, 4));
    }

    @Test
    public void deletingLettersIsNotOfferedForAnswersOverNineLetters() {
        View root = openQuestion(1, 7).getView();
        // Question 7 has eleven slots, and for it the delete hint is hidden from the start.
        assertEquals(11, childCount(root, R.id.sResponseButtons));
        assertEquals(View.GONE, root.findViewById(R.id.Delete3Letterp).getVisibility());
    }

    @Test
    public void askAFriendSharesTheTitleTheQuestionAndTheStoreLink() {
        View root = openQuestion(1, 1).getView();
        root.findViewById(R.id.askFriend).performClick();
        // The text is shared through a chooser whose wrapped intent carries it. The text must
        // contain the title, words of the question, and the app's store page id.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Animals") && text.contains("king of the jungle")
                && text.contains("details?id=com.obvitro.knowquiz"));
    }
}
