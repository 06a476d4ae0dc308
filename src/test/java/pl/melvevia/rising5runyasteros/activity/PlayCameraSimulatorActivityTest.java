package pl.melvevia.rising5runyasteros.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static pl.melvevia.rising5runyasteros.activity.UiSteps.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import pl.melvevia.rising5runyasteros.Global;
import pl.melvevia.rising5runyasteros.R;
import pl.melvevia.rising5runyasteros.TestMedia;

@RunWith(RobolectricTestRunner.class)
public class PlayCameraSimulatorActivityTest {

    // A guess during play is judged against the game's answer, 0,2,5,4 (no new one is drawn), and
    // handed to the lock screen as a new reading: all right, then two runes swapped.
    @Test
    public void guessesGoToTheLockScreenAsNewReadings() {
        TestMedia.register();
        // As play leaves Global: answer 0,2,5,4, one reading so far
        firstReading();
        // The open button's endless pulse would keep the next setup's idle from returning
        ShadowChoreographer.setPaused(true);

        // Runes are 1..7 on screen and 0..6 in readings
        guess(new int[]{1, 3, 6, 5}, "1/0/1 2/2/1 3/5/1 4/4/1");
        // Screen runes 3 and 1 become runes 2 and 0. Places 3 and 4 are right (result 1) and are
        // listed first; places 1 and 2 hold answer runes but swapped (result 2).
        guess(new int[]{3, 1, 6, 5}, "3/5/1 4/4/1 1/2/2 2/0/2");
    }

    /**
     * Each guess uses a new screen. Its reading must be appended to resultList as the very list in
     * runeModelList.
     */
    private static void guess(int[] runes, String models) {
        // The size is taken before the screen is built, so exactly one new entry is expected.
        int before = Global.resultList.size();
        PlayCameraSimulatorActivity activity = Robolectric.setupActivity(PlayCameraSimulatorActivity.class);
        for (int place = 1; place <= 4; place++) {
            drop(activity, runes[place - 1], place);
        }
        activity.findViewById(R.id.btn_camera_simulator_open).performClick();
        assertEquals(PlayCameraStartLockActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals(models, models());
        assertEquals(before + 1, Global.resultList.size());
        // assertSame checks identity: a copy with equal contents would fail.
        assertSame(Global.runeModelList, Global.resultList.get(before));
    }
}
