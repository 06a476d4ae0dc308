package pl.melvevia.rising5runyasteros.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static pl.melvevia.rising5runyasteros.activity.UiSteps.*;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pl.melvevia.rising5runyasteros.Global;
import pl.melvevia.rising5runyasteros.R;
import pl.melvevia.rising5runyasteros.TestMedia;
import pl.melvevia.rising5runyasteros.util.Utils;

@RunWith(RobolectricTestRunner.class)
public class GameCameraSimulatorActivityTest {

    // Runes dragged onto the places (one moved on, two swapped) and opened give the lock screen
    // the models that the camera reading builds from the same runes.
    @Test
    public void fourPlacedRunesOpenTheLockScreenWithTheirModels() {
        TestMedia.register();
        // As GameCameraStartActivity leaves Global
        Global.displayWidth = 640;
        Global.displayHeight = 360;
        // Fresh lists, since Global's statics outlive a test and the screen adds to them.
        Global.runeModelList = new ArrayList<>();
        Global.resultList = new ArrayList<>();
        GameCameraSimulatorActivity activity = Robolectric.setupActivity(GameCameraSimulatorActivity.class);
        View open = activity.findViewById(R.id.btn_camera_simulator_open);

        drop(activity, 3, 1);
        drop(activity, 5, 2);
        drop(activity, 1, 3);
        // Rune 3 moves from place 1 to place 4: still three placed
        drop(activity, 3, 4);
        // Place 1 is empty again once its rune moved on, so only the line background shows.
        assertEquals(R.drawable.bg_runes_line, background(activity.findViewById(R.id.img_camera_simulator_place_01)));
        // The open button stays hidden while any of the four places is empty.
        assertEquals(View.GONE, open.getVisibility());
        drop(activity, 7, 1);
        assertEquals(View.VISIBLE, open.getVisibility());
        // Rune 5 onto place 3 swaps it with rune 1: runes 7,1,5,3 on the places
        drop(activity, 5, 3);

        open.performClick();
        assertEquals(GameCameraStartLockActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // The answer holds two of the runes placed (0..6 here), at most one in its place
        List<Integer> runes = Arrays.asList(6, 0, 4, 2);
        // In place order: north, west, east, south.
        int[] answer = {Global.northRune, Global.westRune, Global.eastRune, Global.southRune};
        int kept = 0, inPlace = 0;
        for (int i = 0; i < 4; i++) {
            kept += runes.contains(answer[i]) ? 1 : 0;
            inPlace += runes.get(i) == answer[i] ? 1 : 0;
        }
        assertTrue(Arrays.toString(answer), kept == 2 && inPlace <= 1);
        // The models as GameCameraStartActivity builds them
        String expected = "";
        // Ordered by result, then by place. Only results 1 to 3 are expected as models.
        for (int result = 1; result <= 3; result++) {
            for (int i = 0; i < 4; i++) {
                if (Utils.getRunePositionCheck(runes.get(i), i + 1) == result) {
                    // For example, 1/6/2 is rune index 6 on place 1 with result 2.
                    expected += " " + (i + 1) + "/" + runes.get(i) + "/" + result;
                }
            }
        }
        assertEquals(expected.trim(), models());
        // The reading is stored once, as the model list itself.
        assertEquals(Arrays.asList(Global.runeModelList), Global.resultList);
    }
}
