/*
 * Tests the main screen and its navigation: the coin balance, the eighteen-level grid and its
 * locking, a level's question list, opening each question category, the back key from a question,
 * the contact button, and the grid's progress state. Progress is set up with the answered and
 * coins helpers before start. Each screen is identified by the fragment that sits in flContent.
 */
package com.obvitro.knowquiz;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1, 2, 3, 9, 11 and 13: the main screen, the level grid, the level lists and the back key. */
public class StartTest extends QuizTest {

    /**
     * Reads the line-th child TextView of a grid cell: 0 is the level number, 1 the points, and 2
     * the stars or the locked label.
     */
    private String cell(int index, int line) {
        return ((TextView) ((android.view.ViewGroup) list().findViewHolderForAdapterPosition(index).itemView)
                .getChildAt(line)).getText().toString();
    }

    @Test
    public void startShowsTheGridOfEighteenLevelsAndFiftyCoins() {
        start();
        assertTrue(screen() instanceof HomeFragment);
        assertEquals("50", money());
        // Level indexes 0 to 17 make 18 cells.
        assertEquals(18, list().getAdapter().getItemCount());
        assertEquals("1", cell(0, 0));
        assertEquals("0/10", cell(0, 1));
        // Level 2 is locked because level 1 has no star yet.
        assertEquals("Locked", cell(1, 2));
    }

    @Test
    public void aLevelOpensOnceTheLevelBeforeHasAStar() {
        // Seven answered questions give level 1 7/10 but no star, so tapping level 2 leaves the
        // grid in place.
        answered(1, 2, 3, 4, 5, 6, 7);
        start();
        assertEquals("7/10", cell(0, 1));
        tapRow(1);
        assertTrue("seven answered leave level 2 locked", screen() instanceof HomeFragment);

        // An eighth answer gives level 1 its first star. start builds a fresh activity, so the
        // grid is bound again from the saved points.
        answered(8);
        start();
        assertEquals("★☆☆", cell(0, 2));
        tapRow(1);
        assertTrue(screen() instanceof ItemFragment);
        assertEquals(10, list().getAdapter().getItemCount());
    }

    @Test
    public void levelListShowsItsQuestionsInOrderWithAnsweredOnesDone() {
        // Only question 2 is answered, so only its row shows the lock view.
        answered(2);
        start();
        tapRow(0);
        RecyclerView list = list();
        assertEquals(10, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        // Rows are sorted by number, so position 0 holds question 1.
        assertEquals("1", text(first, R.id.item_image));
        assertEquals("Animals", text(first, R.id.item_title));
        assertEquals(View.GONE, first.findViewById(R.id.lock).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.lock).getVisibility());
    }

    @Test
    public void aQuestionOpensByItsCategoryAndItsBackKeyShowsItsList() {
        start();
        tapRow(0);
        Fragment list = screen();
        tapRow(0);
        assertTrue(screen() instanceof SimpleQuestion);
        assertEquals("Animals", text(screen().getView(), R.id.sTitle));
        back();
        assertTrue(screen() instanceof ItemFragment);
        // After going back, the list is a new ItemFragment rather than the one on the back stack,
        // and it loads its ten questions again.
        assertNotSame("the question's key listener opens the list anew", list, screen());
        assertEquals(10, list().getAdapter().getItemCount());

        assertTrue(openQuestion(1, 2) instanceof ChoiceQuestion);
        back();
        assertTrue(screen() instanceof ItemFragment);
        assertTrue(openQuestion(1, 3) instanceof PictureQuestion);
        back();
        assertTrue(screen() instanceof ItemFragment);
    }

    @Test
    public void aBackPressWhoseKeysArriveTogetherOpensTheListOnce() {
        // Questions 1 to 3 cover the simple, choice and picture screens, so each one's back
        // handling is checked.
        for (int number = 1; number <= 3; number++) {
            openQuestion(1, number);
            List<Fragment> opened = new ArrayList<>();
            // Counting created fragments shows how many screens one back press opened; false
            // leaves nested fragments out of the count.
            activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentCreated(FragmentManager manager, Fragment fragment, Bundle state) {
                    opened.add(fragment);
                }
            }, false);
            // Both key events arrive with no idle between them, and the list must still open only
            // once.
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            idle(100);
            assertEquals(1, opened.size());
            assertTrue(screen() instanceof ItemFragment);
        }
    }

    @Test
    public void contactScreenOpensFromTheMainScreen() {
        start();
        activity.findViewById(R.id.contact).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Contactme.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void progressTakesThePlaceOfTheGrid() {
        start();
        HomeFragment home = (HomeFragment) screen();
        // true hides the grid and shows the progress view, and false brings the grid back.
        home.showProgress(true);
        assertEquals(View.GONE, list().getVisibility());
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.progress).getVisibility());
        home.showProgress(false);
        assertEquals(View.VISIBLE, list().getVisibility());
    }
}
