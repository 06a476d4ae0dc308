package pl.melvevia.rising5runyasteros.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import pl.melvevia.rising5runyasteros.Global;
import pl.melvevia.rising5runyasteros.R;
import pl.melvevia.rising5runyasteros.custom.CustomVideoView;

@RunWith(RobolectricTestRunner.class)
public class GameReadyActivityTest {

    /**
     * Moves the main looper's clock by idleMs, then takes the next started screen, or null if
     * there is none.
     */
    private static Intent next(Activity screen, long idleMs) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(idleMs));
        return shadowOf(screen).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // Fails if the intent names another screen than the one expected.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    // A second tap during the fade, on the background, opens no second intro.
    @Test
    public void aSecondTapDuringTheFadeOpensTheIntroOnce() {
        ShadowChoreographer.setPaused(true);
        GameReadyActivity ready = Robolectric.buildActivity(GameReadyActivity.class).setup().get();
        ready.findViewById(R.id.btn_gameready_start).performClick();
        // The second tap lands while the first one's fade is still running.
        ready.findViewById(R.id.rel_gameready_bg).performClick();
        // 1250 ms covers the fade after the start tap.
        assertEquals(IntroVideoActivity.class.getName(), next(ready, 1250).getComponent().getClassName());
        assertNull(shadowOf(ready).getNextStartedActivity());
    }

    @Test
    public void startSkipsOrPlaysTheIntroThenTheTipCanBeTurnedOff() {
        // Frames at the clock's pace, as on a device: the ready screen's endless bob animation
        // would otherwise keep the main looper busy for ever.
        ShadowChoreographer.setPaused(true);
        Global.displayWidth = 640;
        Global.displayHeight = 360;
        GameReadyActivity ready = Robolectric.buildActivity(GameReadyActivity.class).setup().get();
        ready.findViewById(R.id.btn_gameready_start).performClick();
        Intent toIntro = next(ready, 1250);

        // Skip, and the video's own end, both lead to the camera-ready screen.
        IntroVideoActivity intro = open(IntroVideoActivity.class, toIntro);
        // The video view takes the display's real size, whatever room its parent offers.
        View video = intro.findViewById(R.id.vid_introvideo_video);
        // Size 0 with no bound. The display size can only come from setVideoSize.
        video.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertEquals("640x360", video.getMeasuredWidth() + "x" + video.getMeasuredHeight());
        intro.findViewById(R.id.btn_introvideo_skip).performClick();
        // Skip opens the next screen at once, without any idle time.
        open(GameCameraReadyActivity.class, next(intro, 0));
        // Reopened from the same intent to try the other path.
        intro = open(IntroVideoActivity.class, toIntro);
        shadowOf((CustomVideoView) intro.findViewById(R.id.vid_introvideo_video))
                .getOnCompletionListener().onCompletion(null);
        GameCameraReadyActivity tip = open(GameCameraReadyActivity.class, next(intro, 0));

        // The first start shows the tip and stays; "don't show again" is stored.
        assertEquals(View.VISIBLE, tip.findViewById(R.id.img_playready_bg).getVisibility());
        // Half a second with the tip showing starts nothing.
        assertNull(next(tip, 500));
        tip.findViewById(R.id.tbn_playready_not_again).performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(tip).getBoolean("game_ready_not_again", false));

        // The next start skips the tip and opens the camera reading after 150 ms.
        tip = Robolectric.buildActivity(GameCameraReadyActivity.class).setup().get();
        assertEquals(View.GONE, tip.findViewById(R.id.img_playready_bg).getVisibility());
        assertEquals(GameCameraStartActivity.class.getName(), next(tip, 150).getComponent().getClassName());
    }
}
