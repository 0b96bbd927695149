/*
 * Plays questions through the screen helpers inherited from QuizTest and checks what the win popup
 * shows and does. The win helper answers the fragment on screen with the choice helper or the
 * spelling helper, then idles until the popup is up. Each test seeds earlier answers with answered
 * and opens a question by level and number. It then reads the popup text, the coin count, the
 * saved preferences, the list shown after Next and the ad log lines.
 */
package com.obvitro.knowquiz;

import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 8: the win popup's reward, its next button, the level's end, the game's end and the ads. */
public class WinPopupTest extends QuizTest {

    /** Answers the question on screen right and waits for the win popup. */
    void win(String answer) {
        View root = screen().getView();
        // Every fragment that is not a ChoiceQuestion is answered through the spelling helper.
        if (screen() instanceof ChoiceQuestion) {
            ChoiceQuestionTest.choice(root, answer).performClick();
        } else {
            SpellQuestionTest.spell(root, answer);
        }
        // Gives the answer check and the popup time to appear before the caller reads them.
        idle(1000);
    }

    @Test
    public void theFirstWinPaysFiveCoinsAndMarksTheQuestionDoneARepeatWinPaysNothing() {
        openQuestion(1, 1);
        win("lion");
        assertEquals(context().getString(R.string.plus5point), popupText(R.id.textWinLose));
        // A balance of 55 after the first win means it stood at 50 before, and the win paid five.
        assertEquals("55", money());
        assertEquals(1, Util.loadPref(context(), 1));
        tapPopup(R.id.txtclose);
        back();
        assertEquals(View.VISIBLE, list().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lock).getVisibility());

        tapRow(0);
        win("lion");
        assertEquals(context().getString(R.string.youwin), popupText(R.id.textWinLose));
        // A repeat win leaves the balance at 55, both on screen and in the saved coins.
        assertEquals("55", money());
        assertEquals(55, savedCoins());
    }

    @Test
    public void nextOpensTheNextQuestionByNumberWhateverItsCategory() {
        openQuestion(1, 1);
        win("lion");
        tapPopup(R.id.btnPay);
        assertTrue(screen() instanceof ChoiceQuestion);
        assertEquals("What is the capital of France?", text(screen().getView(), R.id.cQuestion));
        win("Paris");
        tapPopup(R.id.btnPay);
        assertTrue(screen() instanceof PictureQuestion);
        win("red");
        tapPopup(R.id.btnPay);
        assertTrue(screen() instanceof SimpleQuestion);
        assertEquals("Which planet is known as the red planet?", text(screen().getView(), R.id.sQuestion));
        // Three first wins starting from 50 give 65, five coins each.
        assertEquals("65", money());
    }

    @Test
    public void theEighthAnsweredQuestionOfALevelUnlocksTheNext() {
        // Seven answered questions plus this one make eight, the count at which the popup reports
        // that the next level is unlocked.
        answered(1, 2, 3, 4, 5, 6, 7);
        openQuestion(1, 8);
        win("1945");
        assertEquals(context().getString(R.string.levelunlocked), popupText(R.id.textWinLose));
    }

    @Test
    public void aLevelsTenthQuestionGoesBackToItsListOrToTheNextLevelsOnceThatHasAStar() {
        openQuestion(1, 10);
        win("rain");
        tapPopup(R.id.btnPay);
        assertTrue(screen() instanceof ItemFragment);
        // With no star on the next level yet, Next returns to this level's own list, whose first
        // row is question 1.
        assertEquals(10, list().getAdapter().getItemCount());
        assertEquals("1", text(list().findViewHolderForAdapterPosition(0).itemView, R.id.item_image));

        // Eight answered questions from 11 to 18 give the next level a star, so the same Next now
        // opens that level's list, which starts at 11.
        answered(11, 12, 13, 14, 15, 16, 17, 18);
        tapRow(9);
        win("rain");
        tapPopup(R.id.btnPay);
        assertEquals(10, list().getAdapter().getItemCount());
        assertEquals("11", text(list().findViewHolderForAdapterPosition(0).itemView, R.id.item_image));
    }

    @Test
    public void questionOneHundredEightyEndsTheGame() {
        answered(161, 162, 163, 164, 165, 166, 167, 168);
        openQuestion(18, 180);
        win("Pacific");
        tapPopup(R.id.btnPay);
        // The end popup has an image but no textWinLose view, and its button reads "back" and
        // closes the popup.
        assertTrue(popup().findViewById(R.id.imageWinLose) != null);
        assertNull(popup().findViewById(R.id.textWinLose));
        assertEquals(context().getString(R.string.back), popupText(R.id.btnPay));
        tapPopup(R.id.btnPay);
        assertNull(popup());
    }

    @Test
    public void nextOnEveryThirdQuestionAsksForAnInterstitial() {
        // Starting at question 2, the first Next logs nothing. The second Next, leaving question
        // 3, logs a failed interstitial, because InterstitialAd.load always fails here.
        openQuestion(1, 2);
        win("Paris");
        tapPopup(R.id.btnPay);
        assertTrue(ShadowLog.getLogsForTag("TAG").isEmpty());

        win("red");
        tapPopup(R.id.btnPay);
        assertEquals(" Interstitial not loaded", ShadowLog.getLogsForTag("TAG").get(0).msg);
    }
}
