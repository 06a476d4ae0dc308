/*
 * Drives HomeActivity under Robolectric with TestMedia registered. It checks the history button's
 * visibility against saved game data, the warning on a first back press, which screen each menu
 * button starts, and that music left during its fade-in is paused. The main looper's clock is
 * advanced by hand so that delayed starts run. Each started screen is read, in order, from the
 * activity's queue of started intents.
 */
package pl.melvevia.rising5runyasteros.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import pl.melvevia.rising5runyasteros.Global;
import pl.melvevia.rising5runyasteros.R;
import pl.melvevia.rising5runyasteros.TestMedia;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void menuButtonsOpenTheirScreensAndBackOnlyWarns() {
        TestMedia.register();
        Global.displayWidth = 640;
        Global.displayHeight = 360;
        // setup runs create, start and resume, so the menu is already shown and the history button
        // already set from the saved data when the first check runs.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();

        // No game saved yet: no history button.
        View history = home.findViewById(R.id.btn_home_history);
        assertEquals(View.GONE, history.getVisibility());

        // A first back press warns and stays.
        home.onBackPressed();
        assertEquals("Please click BACK again to exit.", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());

        home.findViewById(R.id.btn_home_rulebook).performClick();
        assertOpened(home, RuleBookActivity.class);
        // Start and tutorial open their screen once the fade to black is over.
        home.findViewById(R.id.btn_home_start).performClick();
        // 1300 ms of clock lets the delayed start run after the fade; with less, no intent would
        // be queued yet and the next check would have nothing to read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        assertOpened(home, GameReadyActivity.class);
        home.findViewById(R.id.btn_home_tutorial).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        assertOpened(home, TutorialActivity.class);

        // A game is saved elsewhere (ScoringActivity writes "size"); back on the menu the button shows.
        home.getSharedPreferences("game_name", 0).edit()
                .putInt("size", 1).putString("0_game_name", "First").commit();
        // Pausing and resuming makes the activity look at the saved games again; the same history
        // view object fetched earlier is then found visible.
        controller.pause().resume();
        assertEquals(View.VISIBLE, history.getVisibility());
        history.performClick();
        assertOpened(home, GameHistoryActivity.class);
    }

    // Start tapped while the music still fades in: it stays paused behind the next screen.
    @Test
    public void musicLeftDuringItsFadeInStaysPaused() {
        TestMedia.register();
        List<MediaPlayer> players = new ArrayList<>();
        // The listener sees every MediaPlayer built in this test in creation order, so index 0 is
        // the first one the home screen makes.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(players.get(0).isPlaying());
        home.findViewById(R.id.btn_home_start).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        assertFalse(players.get(0).isPlaying());
    }

    private static void assertOpened(Activity from, Class<?> screen) {
        // getNextStartedActivity removes the intent it returns, so each call checks the screen
        // started after the previous check.
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }
}
