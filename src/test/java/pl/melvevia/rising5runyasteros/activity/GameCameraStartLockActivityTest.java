package pl.melvevia.rising5runyasteros.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static pl.melvevia.rising5runyasteros.activity.UiSteps.*;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import pl.melvevia.rising5runyasteros.Global;
import pl.melvevia.rising5runyasteros.R;

@RunWith(RobolectricTestRunner.class)
public class GameCameraStartLockActivityTest {

    // The four signs are revealed one by one with each model's judgement; then the start area
    // shows and opens the play screen, and the signs' animations end.
    @Test
    public void revealsTheFourSignsThenStartsPlay() {
        firstReading();
        // Frames only as the clock moves, so the endless sign animations run in real time
        ShadowChoreographer.setPaused(true);
        GameCameraStartLockActivity activity = Robolectric.setupActivity(GameCameraStartLockActivity.class);
        View start = activity.findViewById(R.id.rlt_game_start_click);
        // The start area stays hidden until all four signs are shown.
        assertEquals(View.GONE, start.getVisibility());

        // Slots 2, 3, 1 and 4 in turn, each timer set by the one before
        step(4000);
        int[] runes = {0, 2, 1, 3};
        String[] kinds = {"ok", "ball", "out", "out"};
        for (int i = 0; i < 4; i++) {
            // Each slot's drawables are named from Global.runeSign of the rune it shows.
            String sign = "img_signs_0" + Global.runeSign[runes[i]] + "_", n = "_0" + (i + 1);
            assertEquals(View.VISIBLE, view(activity, "rel_unlock_signs" + n).getVisibility());
            // Slot 1's judgement is ok, which has its own background. The other slots use their
            // sign's background.
            assertEquals(n, drawable(activity, i == 0 ? "img_signs_ok_bg" : sign + "bg"),
                    background(view(activity, "img_unlock_bg" + n)));
            assertEquals(n, drawable(activity, sign + kinds[i]), background(view(activity, "img_unlock_signs" + n)));
        }
        assertEquals(View.VISIBLE, start.getVisibility());

        start.performClick();
        assertEquals(PlayActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Starting play finishes the lock screen, so back does not return to it.
        assertTrue(activity.isFinishing());
        assertSignsStandStill(activity);
    }
}
