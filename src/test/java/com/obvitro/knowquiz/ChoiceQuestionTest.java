/*
 * Tests the choice question, number 2 of level 1. It checks the four answer buttons, the coin
 * changes after right and wrong taps, and the popup that follows or is skipped. Each test starts
 * the app anew through openQuestion and reads results from the screen, the coin label and the
 * saved preferences.
 */
package com.obvitro.knowquiz;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5 and 12: question 2, "What is the capital of France?", and the no-network popup. */
public class ChoiceQuestionTest extends QuizTest {

    /**
     * Every child of cSuggestions is cast to Button, so the container must hold only buttons. The
     * test fails when no label matches text.
     */
    static Button choice(View root, String text) {
        ViewGroup choices = root.findViewById(R.id.cSuggestions);
        for (int i = 0; i < choices.getChildCount(); i++) {
            Button button = (Button) choices.getChildAt(i);
            if (button.getText().toString().equals(text)) {
                return button;
            }
        }
        throw new AssertionError("no choice " + text);
    }

    @Test
    public void theQuestionShowsItsFourChoicesAndARightOneOpensTheWinPopup() {
        View root = openQuestion(1, 2).getView();
        assertEquals("What is the capital of France?", text(root, R.id.cQuestion));
        assertEquals(4, childCount(root, R.id.cSuggestions));
        Button paris = choice(root, "Paris");
        choice(root, "Rome");
        choice(root, "Madrid");
        choice(root, "Berlin");

        paris.performClick();
        // The tapped button's background is identified by the drawable resource it was created
        // from.
        assertEquals(R.drawable.buttonchoicecorrect, shadowOf(paris.getBackground()).getCreatedFromResId());
        // The win popup comes after a delay, so a full second passes before the popup is read.
        idle(1000);
        assertEquals(context().getString(R.string.plus5point), popupText(R.id.textWinLose));
        assertEquals(context().getString(R.string.nextquestion), popupText(R.id.btnPay));
    }

    @Test
    public void aWrongOneCostsSevenCoinsNeverBelowZeroAndOpensTheLosePopup() {
        View root = openQuestion(1, 2).getView();
        choice(root, "Rome").performClick();
        idle(100);
        // From the default 50, a wrong choice takes 7: 50 - 7 = 43, both on screen and in
        // preferences.
        assertEquals("43", money());
        assertEquals(43, savedCoins());
        assertEquals(context().getString(R.string.lose7oints), popupText(R.id.textWinLose));

        // With 5 coins a wrong choice would reach -2, so the balance must stop at 0.
        coins(5);
        root = openQuestion(1, 2).getView();
        choice(root, "Berlin").performClick();
        assertEquals("0", money());
        assertEquals(0, savedCoins());
    }

    @Test
    public void leavingWithinASecondOfARightAnswerShowsNoPopup() {
        choice(openQuestion(1, 2).getView(), "Paris").performClick();
        // Going back right after the right answer leaves the question before the delayed popup is
        // due.
        back();
        idle(1000);
        assertTrue(screen() instanceof ItemFragment);
        assertNull(popup());
    }

    @Test
    public void withoutANetworkTheChoiceScreenShowsTheNoNetworkPopup() {
        openQuestion(1, 2);
        assertNull(popup());

        ConnectivityManager network = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline. The first open in this test showed
        // no popup, so only being offline brings this one.
        shadowOf(network).setActiveNetworkInfo(null);
        openQuestion(1, 2);
        assertNotNull(popup().findViewById(R.id.textNetwork));
        // On the no-network popup, btnPay dismisses it.
        tapPopup(R.id.btnPay);
        assertNull(popup());
    }
}
