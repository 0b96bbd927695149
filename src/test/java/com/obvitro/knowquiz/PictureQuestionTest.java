/*
 * Tests the picture question, number 3 of level 1 and number 13 of level 2. It checks that the
 * picture loads, that letters fill the slots as on the spelling screen, the bought-letter hint,
 * and the hint prices. The letter and slot helpers of SpellQuestionTest are reused because both
 * screens use the same letter and slot ids.
 */
package com.obvitro.knowquiz;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 6 and 7: question 3, the red circle of drawable/lose, whose answer is "red", and question 13, "purple". */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureQuestionTest extends QuizTest {

    @Test
    public void thePictureShowsAndItsLettersSpellTheAnswer() throws InterruptedException {
        View root = openQuestion(1, 3).getView();
        ImageView picture = root.findViewById(R.id.c);
        // Native graphics mode is on for this class, so drawing the view into a bitmap gives real
        // pixels to compare.
        Bitmap shot = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        // Ion loads on its own threads once the picture is drawn, then fades it in.
        for (int i = 0; i < 200 && shot.getPixel(shot.getWidth() / 2, shot.getHeight() / 2) != 0xFFC62828; i++) {
            picture.draw(new Canvas(shot));
            Thread.sleep(20);
            idle(50);
        }
        // If the loop runs through all 200 rounds (about four seconds of sleep), this assertion
        // reports the last pixel read.
        assertEquals(0xFFC62828, shot.getPixel(shot.getWidth() / 2, shot.getHeight() / 2));

        assertEquals("Colours", text(root, R.id.pTitle));
        SpellQuestionTest.spell(root, "re");
        // Id 120 is the first slot. Tapping it gives back its letter and leaves "e" in the second
        // slot.
        root.findViewById(120).performClick();
        assertEquals("|e||", SpellQuestionTest.slots(root, 3));
        // The next letter fills the first empty slot, so "r" refills slot one and "d" fills slot
        // three.
        SpellQuestionTest.spell(root, "rd");
        idle(1000);
        assertNotNull(popup());
        assertEquals(context().getString(R.string.plus5point), popupText(R.id.textWinLose));
    }

    @Test
    public void leavingWithinASecondOfARightAnswerShowsNoPopup() {
        SpellQuestionTest.spell(openQuestion(1, 3).getView(), "red");
        back();
        idle(1000);
        assertTrue(screen() instanceof ItemFragment);
        assertNull(popup());
    }

    @Test
    public void aBoughtLetterGivesATappedLetterBackAndNeverRevealsASlotTwice() {
        // Level 2 opens only once level 1 has a star, which eight answered level-1 questions give.
        answered(1, 2, 3, 4, 5, 6, 7, 8);
        // Six bought letters at 20 coins each cost exactly 120.
        coins(120);
        View root = openQuestion(2, 13).getView();
        // These six letters fill the six slots in a wrong order and leave six letter buttons. The
        // first bought letter frees one more by returning the tapped letter its slot held.
        SpellQuestionTest.spell(root, "urplep");
        assertEquals(6, SpellQuestionTest.letters(root).size());
        SpellQuestionTest.buyLetter(root);
        assertEquals(7, SpellQuestionTest.letters(root).size());
        for (int i = 1; i < 6; i++) {
            SpellQuestionTest.buyLetter(root);
        }
        assertEquals("p|u|r|p|l|e|", SpellQuestionTest.slots(root, 6));
        idle(1000);
        assertEquals(context().getString(R.string.plus5point), popupText(R.id.textWinLose));
    }

    @Test
    public void itsHintsChargeLikeThoseOfTheSpellQuestion() {
        View root = openQuestion(1, 3).getView();
        SpellQuestionTest.buyLetter(root);
        // 50 - 20 = 30. Deleting three letters then costs the remaining 30, so seeing the answer
        // for 50 is refused.
        assertEquals("30", money());
        root.findViewById(R.id.Delete3Letterp).performClick();
        tapPopup(R.id.btnPay);
        assertEquals("0", money());
        assertEquals(9, SpellQuestionTest.letters(root).size());
        root.findViewById(R.id.helpp).performClick();
        tapPopup(R.id.btnPay);
        assertEquals(context().getString(R.string.nocoins), popupText(R.id.textWinLose));
        assertEquals(0, savedCoins());
    }
}
