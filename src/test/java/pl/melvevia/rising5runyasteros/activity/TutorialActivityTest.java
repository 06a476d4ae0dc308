/*
 * Drives the tutorial screen under Robolectric on a 640x360 display: it taps through every speech
 * line to reach the practice page, drags runes onto its four places with synthetic touch gestures,
 * opens the signs and reads each view's background back as a drawable resource id.
 * openPracticePage must run first in the tests that use them, because it fills the shared fields
 * that drag and shown search. One test instead restores the screen from saved state, and another
 * watches media players by creation order through a create listener.
 */
package pl.melvevia.rising5runyasteros.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import pl.melvevia.rising5runyasteros.Global;
import pl.melvevia.rising5runyasteros.R;
import pl.melvevia.rising5runyasteros.TestMedia;
import pl.melvevia.rising5runyasteros.custom.CustomViewPager;

@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {

    // Centres of the four places in the 640x360 grid (top, left, right, bottom).
    private static final int[][] PLACE = {{162, 87}, {103, 146}, {221, 146}, {162, 205}};

    /**
     * The view pager of the practice page; drag and shown look up views only inside it.
     */
    private View page;
    /**
     * Kept so a test can save state and tear down the same activity it opened.
     */
    private ActivityController<TutorialActivity> tutorial;

    @Before
    public void setUp() {
        // Runs before every test, before any activity is built.
        TestMedia.register();
        // Matches the 640x360 grid that PLACE's centres are given in.
        Global.displayWidth = 640;
        Global.displayHeight = 360;
    }

    // Taps through every speech line; the last one shows the practice page.
    private void openPracticePage() {
        tutorial = Robolectric.buildActivity(TutorialActivity.class).setup();
        TutorialActivity activity = tutorial.get();
        TextView speech = activity.findViewById(R.id.txt_tutorial_speech);
        String[] lines = activity.getResources().getStringArray(R.array.tutorial_speech);
        assertEquals(lines[0], speech.getText().toString());
        for (int i = 1; i < lines.length; i++) {
            activity.findViewById(R.id.rel_tutorial_bg).performClick();
            assertEquals(lines[i], speech.getText().toString());
            // Lets main-looper work that the tap posted within seven seconds run before the next
            // tap.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        }
        CustomViewPager pager = activity.findViewById(R.id.cvp_tutorial_screen);
        assertEquals(View.VISIBLE, pager.getVisibility());
        // The practice page is item 1 of the pager, not item 0.
        assertEquals(1, pager.getCurrentItem());
        page = pager;
    }

    /**
     * Runes are 1..7 and places 1..4; any other value throws ArrayIndexOutOfBoundsException.
     */
    private void drag(int rune, int place) {
        View view = page.findViewById(new int[]{R.id.img_tutorial_ex_runes_2_01, R.id.img_tutorial_ex_runes_2_02,
                R.id.img_tutorial_ex_runes_2_03, R.id.img_tutorial_ex_runes_2_04, R.id.img_tutorial_ex_runes_2_05,
                R.id.img_tutorial_ex_runes_2_06, R.id.img_tutorial_ex_runes_2_07}[rune - 1]);
        int x = PLACE[place - 1][0], y = PLACE[place - 1][1];
        // All three events share one down time, so they form a single gesture.
        long t = SystemClock.uptimeMillis();
        // Presses at x = 5 + 90 * (rune - 1) + 45, y = 315, so rune 1 starts at x 50 and rune 7 at
        // x 590.
        touch(view, t, MotionEvent.ACTION_DOWN, 5 + 90 * (rune - 1) + 45, 315);
        touch(view, t, MotionEvent.ACTION_MOVE, x, y);
        touch(view, t, MotionEvent.ACTION_UP, x, y);
    }

    private static void touch(View view, long downTime, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Hands the event back to the pool once it has been dispatched.
        event.recycle();
    }

    private int shown(int id) {
        // Robolectric's shadow gives the resource id the background drawable was built from.
        return shadowOf(page.findViewById(id).getBackground()).getCreatedFromResId();
    }

    // The places want runes 1, 3, 6 and 4: a right rune shows ok, a rune of another place a
    // ball, any other rune out. The open button shows only once all four places are filled.
    @Test
    public void tapsStepThroughTheSpeechAndOpeningShowsTheSigns() {
        openPracticePage();
        View open = page.findViewById(R.id.btn_tutorial_sings_open);
        // Runes 1 and 3 land on their own places, and rune 4 lands on place 3 although it belongs
        // to place 4.
        drag(1, 1);
        drag(3, 2);
        drag(4, 3);
        assertEquals(View.GONE, open.getVisibility());
        // Rune 7 belongs to no place; this fourth drop fills the last place.
        drag(7, 4);
        assertEquals(View.VISIBLE, open.getVisibility());
        assertEquals(R.drawable.btn_runes_07_nor, shown(R.id.img_tutorial_place_04));

        open.performClick();
        assertEquals(R.drawable.img_signs_ok_bg, shown(R.id.img_unlock_bg_01));
        assertEquals(R.drawable.img_signs_01_ok, shown(R.id.img_unlock_signs_01));
        assertEquals(R.drawable.img_signs_ok_bg, shown(R.id.img_unlock_bg_02));
        assertEquals(R.drawable.img_signs_03_ok, shown(R.id.img_unlock_signs_02));
        assertEquals(R.drawable.img_signs_04_bg, shown(R.id.img_unlock_bg_03));
        assertEquals(R.drawable.img_signs_04_ball, shown(R.id.img_unlock_signs_03));
        assertEquals(R.drawable.img_signs_07_bg, shown(R.id.img_unlock_bg_04));
        assertEquals(R.drawable.img_signs_07_out, shown(R.id.img_unlock_signs_04));
    }

    // Restored by the system from its saved state on the practice page, the tutorial starts again.
    @Test
    public void restoredOnThePracticePageItStartsAgain() {
        openPracticePage();
        Bundle state = new Bundle();
        // The state is saved before the activity goes down, the way the system keeps it.
        tutorial.saveInstanceState(state).pause().stop().destroy();
        // setup(state) hands the bundle to onCreate, as when the system restores the activity.
        TutorialActivity again = Robolectric.buildActivity(TutorialActivity.class).setup(state).get();
        assertEquals(again.getResources().getStringArray(R.array.tutorial_speech)[0],
                ((TextView) again.findViewById(R.id.txt_tutorial_speech)).getText().toString());
    }

    // Home and screen off during the fade after back find the music released; a tutorial ended
    // without back releases its music.
    @Test
    public void musicReleasedByBackOrByTheEndIsLeftAlone() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Each MediaPlayer created in this test is added in creation order.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ActivityController<TutorialActivity> c = Robolectric.buildActivity(TutorialActivity.class).setup();
        c.get().findViewById(R.id.btn_tutorial_back).performClick();
        UiSteps.screenOffAndHome();
        c.pause().resume();
        // Covers the 1300 ms after back while the screen fades out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        assertTrue(c.get().isFinishing());

        // A second tutorial is set up and destroyed without back; its player is taken to be index
        // 1.
        Robolectric.buildActivity(TutorialActivity.class).setup().destroy();
        // END is the MediaPlayer state after release().
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
    }

    // Dropping a placed rune on another place swaps the two, and both signs follow the swap.
    @Test
    public void movingAPlacedRuneSwapsItWithTheTargetsRune() {
        openPracticePage();
        drag(1, 1);
        drag(3, 2);
        drag(6, 3);
        drag(4, 4);
        // Rune 1 moves from place 1 onto place 2, which holds rune 3, so place 1 gets rune 3.
        drag(1, 2);
        assertEquals(R.drawable.btn_runes_03_nor, shown(R.id.img_tutorial_place_01));
        assertEquals(R.drawable.btn_runes_01_nor, shown(R.id.img_tutorial_place_02));

        page.findViewById(R.id.btn_tutorial_sings_open).performClick();
        // Rune 3 now stands on place 1 but belongs to place 2, so it is a ball; rune 1 on place 2
        // is a ball too.
        assertEquals(R.drawable.img_signs_03_bg, shown(R.id.img_unlock_bg_01));
        assertEquals(R.drawable.img_signs_03_ball, shown(R.id.img_unlock_signs_01));
        assertEquals(R.drawable.img_signs_01_bg, shown(R.id.img_unlock_bg_02));
        assertEquals(R.drawable.img_signs_01_ball, shown(R.id.img_unlock_signs_02));
        // Rune 6 was not moved and stays right on place 3.
        assertEquals(R.drawable.img_signs_ok_bg, shown(R.id.img_unlock_bg_03));
        assertEquals(R.drawable.img_signs_06_ok, shown(R.id.img_unlock_signs_03));
    }
}
