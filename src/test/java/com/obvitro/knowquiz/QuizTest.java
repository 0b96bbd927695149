/*
 * Base for the screen tests. Each test starts BaseActivity under Robolectric and drives it only
 * through taps, back key events and popups, as a player would. Progress lives in the app's
 * preferences, so answered and coins set it up before start, and savedCoins reads it afterwards.
 * Each step is followed by idle so that work posted to the main looper runs. openQuestion ties the
 * helpers together: start, tap a level cell, then find and tap the row showing the wanted number.
 */
package com.obvitro.knowquiz;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app as a player does and steps through its screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class QuizTest {

    /**
     * Holds the activity of the latest start. openQuestion starts anew each time, so it replaces
     * the one before.
     */
    BaseActivity activity;

    @Before
    public void sounds() {
        // Robolectric's MediaPlayer plays nothing and needs to be told how long each sound lasts.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static void answered(int... numbers) {
        for (int number : numbers) {
            // Saves 1 under each question's number through Util.savePref. The grid reads its
            // points and stars from these values.
            Util.savePref(context(), String.valueOf(number), 1);
        }
    }

    static void coins(int money) {
        // commit writes synchronously, so the balance is stored before the activity reads it in
        // start.
        context().getSharedPreferences("USER", Context.MODE_PRIVATE).edit().putInt("money", money).commit();
    }

    static int savedCoins() {
        // Uses the same default of 50 as the activity, so a balance that was never saved reads as
        // 50.
        return context().getSharedPreferences("USER", Context.MODE_PRIVATE).getInt("money", 50);
    }

    /** Runs what is due on the main thread, frames included, and lets time pass by millis. */
    static void idle(long millis) {
        // idleFor moves the clock forward and runs delayed tasks as they fall due. The following
        // idle runs whatever those tasks posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
    }

    void start() {
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // The short idle lets the first fragment transaction and layout run, so the grid's holders
        // exist.
        idle(100);
    }

    String money() {
        return ((TextView) activity.findViewById(R.id.money)).getText().toString();
    }

    Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.flContent);
    }

    RecyclerView list() {
        View root = screen().getView();
        // ItemFragment's view is itself the RecyclerView. Any other screen is searched for the
        // list1 view.
        return root instanceof RecyclerView ? (RecyclerView) root : root.findViewById(R.id.list1);
    }

    /** Taps row (or cell) index of the list on screen. */
    void tapRow(int index) {
        RecyclerView list = list();
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the
        // list scrolls to the row first.
        list.scrollToPosition(index);
        idle(100);
        list.findViewHolderForAdapterPosition(index).itemView.performClick();
        idle(100);
    }

    /** From the start, opens a level and then the question of the given number in it. */
    <T extends Fragment> T openQuestion(int level, int number) {
        start();
        tapRow(level - 1);
        // Rows are matched by the number in their item_image label, not by position. list() is
        // looked up again each round in case the screen changed.
        for (int row = 0; row < list().getAdapter().getItemCount(); row++) {
            list().scrollToPosition(row);
            idle(100);
            if (text(list().findViewHolderForAdapterPosition(row).itemView, R.id.item_image).equals(String.valueOf(number))) {
                tapRow(row);
                return (T) screen();
            }
        }
        throw new AssertionError("no question " + number + " in level " + level);
    }

    void back() {
        // Down and up are sent with an idle between them, as separate presses would arrive.
        // StartTest sends them together to test that case.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(100);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(100);
    }

    static Dialog popup() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed; only a dialog still showing counts as the
        // popup.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    static String popupText(int id) {
        return ((TextView) popup().findViewById(id)).getText().toString();
    }

    static void tapPopup(int id) {
        popup().findViewById(id).performClick();
        idle(100);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static int childCount(View root, int id) {
        return ((ViewGroup) root.findViewById(id)).getChildCount();
    }
}
