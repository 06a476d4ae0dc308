package pl.melvevia.rising5runyasteros.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static pl.melvevia.rising5runyasteros.activity.GameCameraStartActivityTest.*;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import pl.melvevia.rising5runyasteros.Global;
import pl.melvevia.rising5runyasteros.R;
import pl.melvevia.rising5runyasteros.TestMedia;
import pl.melvevia.rising5runyasteros.model.RuneModel;
import pl.melvevia.rising5runyasteros.util.Utils;

/**
 * NATIVE graphics lets the host decode the JPEG that ShadowFrameCodec writes from the test's
 * preview bytes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowFrameCodec.class)
public class PlayCameraStartActivityTest {

    @Test
    public void aGuessGoesBackToPlayUnlessAllFourAreRight() {
        // Frames at the clock's pace, as on a device: the reveal's endless swings would otherwise
        // keep the main looper busy for ever.
        ShadowChoreographer.setPaused(true);
        TestMedia.register();
        // Global as PlayActivity leaves it: the hidden answer (red, blue, orange, green), the
        // signs and the first reading.
        Global.displayWidth = 640;
        Global.displayHeight = 360;
        Global.northRune = 0;
        Global.westRune = 1;
        Global.eastRune = 2;
        Global.southRune = 3;
        Utils.initRuneSign();
        Global.runeModelList = new ArrayList<RuneModel>();
        Global.resultList = new ArrayList<Object>();
        Global.resultList.add(Global.runeModelList);
        // endTime starts at 0, so a wrong guess can be shown to leave it unset.
        Global.endTime = 0;

        // West and east swapped: two right, two out of place.
        Intent next = readAndTapStart(RED, ORANGE, BLUE, GREEN);
        assertEquals(PlayActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isCamera", false));
        // A wrong guess returns to play with isCamera set and leaves the end time untouched.
        assertEquals(0, Global.endTime);

        next = readAndTapStart(RED, BLUE, ORANGE, GREEN);
        for (RuneModel rm : Global.runeModelList) {
            assertEquals(1, rm.getResultValue());
        }
        // The three entries are the first reading and the two guesses, with the newest last.
        assertEquals(3, Global.resultList.size());
        assertSame(Global.runeModelList, Global.resultList.get(2));
        assertEquals(ScoringActivity.class.getName(), next.getComponent().getClassName());
        // Only the all-right guess sets endTime, on the way to scoring.
        assertTrue(Global.endTime > 0);
    }

    // A camera that another app holds during play: the simulator button still leads on.
    @Test
    @Config(shadows = HeldCamera.class)
    public void aCameraHeldElsewhereLeavesTheSimulator() {
        TestMedia.register();
        assertSimulatorLeft(Robolectric.buildActivity(PlayCameraStartActivity.class).setup().get(),
                PlayCameraSimulatorActivity.class);
    }

    // Three equal camera frames, then the reveal in PlayCameraStartLockActivity runs and its
    // start area is tapped; returns what that screen opens. The signs' animations then end.
    private Intent readAndTapStart(int... runes) {
        PlayCameraStartActivity screen = Robolectric.buildActivity(PlayCameraStartActivity.class).setup().get();
        Camera camera = openCamera(screen);
        byte[] frame = nv21(runes);
        for (int i = 0; i < 3; i++) {
            shadowOf(camera).invokePreviewCallback(frame);
        }
        // 500 ms lets the read finish and the lock screen be started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(PlayCameraStartLockActivity.class.getName(), intent.getComponent().getClassName());

        PlayCameraStartLockActivity lock =
                Robolectric.buildActivity(PlayCameraStartLockActivity.class, intent).setup().get();
        View start = lock.findViewById(R.id.rlt_game_start_click);
        // The start area stays hidden until the reveal has run.
        assertNotEquals(View.VISIBLE, start.getVisibility());
        // The clock runs in small steps: each reveal posts the next one when it runs.
        for (int ms = 0; ms < 3500; ms += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        Intent next = shadowOf(lock).getNextStartedActivity();
        UiSteps.assertSignsStandStill(lock);
        return next;
    }
}
