package pl.melvevia.rising5runyasteros.activity;

import static org.junit.Assert.*;
import static pl.melvevia.rising5runyasteros.activity.UiSteps.*;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import pl.melvevia.rising5runyasteros.Global;
import pl.melvevia.rising5runyasteros.R;
import pl.melvevia.rising5runyasteros.TestMedia;

/**
 * Each test sets Global as the screen before this one leaves it, because PlayActivity reads its
 * game from there.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {

    // Altars toggle and, all four lit, add the camera page; a rune's sign is revealed after
    // RUNES_CHECK; the readings are listed; home asks GAME_RESET and closes the game.
    @Test
    public void altarsRuneSignHistoryAndHome() {
        TestMedia.register();
        // As the lock screen leaves Global after a second reading
        firstReading();
        // Each reading is a space-separated list of place/rune/result. Place 1 holds rune 4 here.
        Global.runeModelList = reading("2/2/1 1/4/2 3/0/2 4/6/3");
        Global.resultList.add(Global.runeModelList);
        // All altars start off, so the first click on each one turns it on.
        Global.isPlayAltar01 = Global.isPlayAltar02 = Global.isPlayAltar03 = Global.isPlayAltar04 = false;

        // Frames are paused to the clock's pace, so endless animations cannot keep setup's idle
        // from returning.
        ShadowChoreographer.setPaused(true);
        PlayActivity activity = Robolectric.setupActivity(PlayActivity.class);
        step(100);

        // A history row per reading, with its rune on top: 0, then 4
        ViewGroup history = (ViewGroup) activity.findViewById(R.id.lin_play_history);
        assertEquals(2, history.getChildCount());
        for (int r = 0; r < 2; r++) {
            // Drawables count runes from 1: rune 0 is btn_runes_01 and rune 4 is btn_runes_05.
            assertEquals(drawable(activity, "btn_runes_0" + (1 + 4 * r) + "_nor"),
                    background(history.getChildAt(r).findViewById(R.id.img_history_runes_top)));
        }

        // Altar 1 on and off again, then all four on
        View altar1 = activity.findViewById(R.id.img_play_01), light1 = activity.findViewById(R.id.img_play_light_01);
        altar1.performClick();
        assertTrue(Global.isPlayAltar01 && light1.getVisibility() == View.VISIBLE);
        altar1.performClick();
        assertFalse(Global.isPlayAltar01 || light1.getVisibility() == View.VISIBLE);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.cvp_play_screen);
        for (int i = 1; i <= 4; i++) {
            // Until the fourth altar is lit, the pager holds only its first page.
            assertEquals(1, pager.getAdapter().getCount());
            view(activity, "img_play_0" + i).performClick();
            assertEquals(View.VISIBLE, view(activity, "img_play_light_0" + i).getVisibility());
        }
        // The count is read only after the clock moves, because the pager is rebuilt on a later
        // step, not inside the click.
        step(100);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_play_top).getVisibility());
        // The rebuilt pager dropped the old page: its pulsing sign ends with the running leg.
        View oldSign = history.getChildAt(0).findViewById(R.id.img_history_sign_bg_01);
        step(1300);
        // Equal alpha 600 ms apart means the sign has stopped, not that it still pulses.
        float alpha = oldSign.getAlpha();
        step(600);
        assertEquals(alpha, oldSign.getAlpha(), 0);

        // Rune 3: open the rune row, ask, confirm
        activity.findViewById(R.id.btn_play_sign).performClick();
        // The rune row needs 400 ms to open before its button is clicked.
        step(400);
        activity.findViewById(R.id.btn_play_bottom_03).performClick();
        yes();
        step(700);
        // The flags are indexed from 0, so index 2 is rune 3.
        assertTrue(Global.runeSignCheck[2]);
        assertEquals(R.drawable.btn_runes_03_pre, background(activity.findViewById(R.id.btn_play_bottom_03)));
        View hint = activity.findViewById(R.id.img_play_hint_result);
        assertEquals(View.VISIBLE, hint.getVisibility());
        // The sign drawable is named by the rune's sign value.
        assertEquals(drawable(activity, "img_signs_0" + Global.runeSign[2]), background(hint));

        // Home: ask, confirm; the altars are reset and the screen fades, then closes
        activity.findViewById(R.id.btn_play_home).performClick();
        yes();
        step(100);
        assertFalse(Global.isPlayAltar01 || Global.isPlayAltar02 || Global.isPlayAltar03 || Global.isPlayAltar04);
        // After 100 ms the screen is only fading. It closes once the further 1300 ms have passed.
        assertFalse(activity.isFinishing());
        step(1300);
        assertTrue(activity.isFinishing());
    }

    // With the camera page added, a downward swipe turns the pager to it and opens the camera;
    // while the history is dragged up the pager refuses to turn.
    @Test
    public void swipeDownToTheCameraPageOpensTheCamera() {
        TestMedia.register();
        firstReading();
        Global.isPlayAltar01 = Global.isPlayAltar02 = Global.isPlayAltar03 = Global.isPlayAltar04 = false;
        ShadowChoreographer.setPaused(true);
        PlayActivity activity = Robolectric.setupActivity(PlayActivity.class);
        step(100);
        for (int i = 1; i <= 4; i++) {
            view(activity, "img_play_0" + i).performClick();
        }
        step(100);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.cvp_play_screen);
        assertEquals(1, pager.getCurrentItem());

        View history = activity.findViewById(R.id.scr_play);
        // Dragging up from 300 to 200 with no ACTION_UP keeps the history held while the pager is
        // swiped.
        history.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 320, 300, 0));
        history.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 320, 200, 0));
        swipeDown(pager);
        step(500);
        // While the history is held, the pager stays on page 1 and no camera screen is started.
        assertEquals(1, pager.getCurrentItem());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Releasing the history lets the next swipe turn the pager.
        history.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 320, 200, 0));
        swipeDown(pager);
        step(500);
        // The host draws no frames: the scroll settles when a frame's draw calls computeScroll.
        pager.computeScroll();
        pager.computeScroll();
        step(50);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(PlayCameraStartActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    // After a right guess stopped the music, screen off, home and the return find no player; a
    // screen ended without the finish broadcast releases its music.
    @Test
    public void stoppedOrEndedMusicIsLeftAlone() {
        TestMedia.register();
        firstReading();
        ShadowChoreographer.setPaused(true);
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ActivityController<PlayActivity> play = Robolectric.buildActivity(PlayActivity.class).setup();
        // The stop broadcast releases the player at once, leaving it in END.
        send(new Intent("pl.melvevia.rising5runyasteros.PlayActivity.MediaPlayer_Stop"));
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        // These steps pass only if none of them touches the released player.
        screenOffAndHome();
        play.pause().resume();
        send(new Intent("pl.melvevia.rising5runyasteros.PlayActivity.MediaPlayer_Start"));

        // This second screen is destroyed without the finish broadcast, and its player (index 1)
        // must still reach END.
        Robolectric.buildActivity(PlayActivity.class).setup().destroy();
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
    }

    // Restored by the system from its saved state (as after its process ended), the screen gets
    // its page back, and it works.
    @Test
    public void restoredScreenKeepsAWorkingPage() {
        TestMedia.register();
        firstReading();
        Global.isPlayAltar01 = false;
        ShadowChoreographer.setPaused(true);
        ActivityController<PlayActivity> first = Robolectric.buildActivity(PlayActivity.class).setup();
        step(100);
        Bundle state = new Bundle();
        // The state is saved before destroy, as the system does, and the same Bundle is handed to
        // the new screen.
        first.saveInstanceState(state).pause().stop().destroy();
        PlayActivity play = Robolectric.buildActivity(PlayActivity.class).setup(state).get();
        step(100);
        view(play, "img_play_01").performClick();
        assertTrue(Global.isPlayAltar01);
        assertEquals(View.VISIBLE, view(play, "img_play_light_01").getVisibility());
    }

    private static void send(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Broadcasts are delivered on the main looper, so the step lets the receiver run before
        // the caller checks anything.
        step(50);
    }

    /**
     * This drags from y 20 to 340 in 40 px moves, 15 to 85 ms apart from the down event, then
     * lifts at 90 ms. That is fast and long enough to read as a swipe down.
     */
    private static void swipeDown(View pager) {
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 320, 20, 0));
        for (int y = 60; y <= 340; y += 40) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + y / 4, MotionEvent.ACTION_MOVE, 320, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, 320, 340, 0));
    }

    private static void yes() {
        // This confirms the dialog opened last.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }
}
