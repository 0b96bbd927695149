/*
 * Runs under Robolectric so that Util, the Application instance, can read and write its saved
 * preferences. The tests check three things: answers are stored under the question number as a
 * string key, a level's stars and points count its own ten questions, and the answered array has
 * exactly 180 slots. As the test shows, level 1 covers questions 11 to 20.
 */
package com.obvitro.knowquiz;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

/** Job 14: the saved progress kept by Util, the app's Application class. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    private final Util app = (Util) RuntimeEnvironment.getApplication();

    private void answered(int first, int last) {
        for (int number = first; number <= last; number++) {
            Util.savePref(app, String.valueOf(number), 1);
        }
    }

    @Test
    public void answersAreSavedByQuestionNumber() {
        // An unanswered question reads as 0 before anything is saved.
        assertEquals(0, Util.loadPref(app, 12));
        Util.savePref(app, "12", 1);
        assertEquals(1, Util.loadPref(app, 12));
        // A null first argument still returns the value saved through the static method.
        assertEquals(1, app.loadPref1(null, 12));
        assertEquals(0, Util.loadPref(app, 13));
    }

    @Test
    public void starsOfALevelComeFromTenEightAndNineAnswered() {
        answered(11, 17);
        // Worked thresholds for a level's stars: 7 answered gives 0 stars, 8 gives 1, 9 gives 2
        // and all 10 give 3, while points equal the count answered.
        assertEquals(0, Util.HowMuchStars(app, 1));
        assertEquals(7, Util.HowMuchPoints(app, 1));
        answered(18, 18);
        assertEquals(1, Util.HowMuchStars(app, 1));
        answered(19, 19);
        assertEquals(2, Util.HowMuchStars(app, 1));
        answered(20, 20);
        assertEquals(3, Util.HowMuchStars(app, 1));
        assertEquals(10, Util.HowMuchPoints(app, 1));
        assertEquals("levels around it keep their own", 0, Util.HowMuchPoints(app, 0) + Util.HowMuchPoints(app, 2));
    }

    @Test
    public void theAnsweredArrayHoldsOneSlotPerQuestionNumberUpTo179() {
        app.setAnsweredTrue(179);
        assertEquals(1, app.getAnsweredCase(179));
        assertEquals(0, app.getAnsweredCase(0));
        assertEquals(180, app.getANSWERED().length);
        // Index 180 is one past the last slot and throws, so question numbers given to the array
        // must stay within 0 to 179.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> app.setAnsweredTrue(180));
    }
}
