package pl.melvevia.rising5runyasteros.activity;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.time.Duration;
import java.util.ArrayList;

import org.robolectric.RuntimeEnvironment;

import pl.melvevia.rising5runyasteros.Global;
import pl.melvevia.rising5runyasteros.model.RuneModel;
import pl.melvevia.rising5runyasteros.util.Utils;

/** Steps and reads shared by the screen tests. */
class UiSteps {

    // Place centres in the simulators' units, pixels on a 640x360 display
    private static final int[][] PLACES = {{320, 87}, {261, 146}, {379, 146}, {320, 205}};

    // Rune 1..7 onto place 1..4. No idle: with four placed, the open button's endless pulse keeps
    // an idle from ending
    static void drop(Activity activity, int rune, int place) {
        // The id takes a single digit, so rune must be 1..9; the views exist for 1..7.
        View view = view(activity, "img_camera_simulator_runes_2_0" + rune);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        int[] at = PLACES[place - 1];
        // The down point lies 10 px inside the rune's top left corner, so it falls on the rune as
        // laid out.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, lp.leftMargin + 10, lp.topMargin + 10},
                {MotionEvent.ACTION_MOVE, at[0], at[1]}, {MotionEvent.ACTION_UP, at[0], at[1]}}) {
            // Down and event times are both 0. The view sees these coordinates exactly as given.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], e[1], e[2], 0));
        }
    }

    // Time passes in steps: idleFor moves the clock first, so a timer set by a timer runs in a
    // later step. With the Choreographer paused, frames (endless animations) follow the clock.
    static void step(int millis) {
        // Time is rounded up to whole 50 ms steps: step(120) runs 150 ms, and step(10) runs one
        // step.
        for (int t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    // The system's broadcasts as the screen turns off and the home key is pressed
    static void screenOffAndHome() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        // This lets the receivers and the work they post run.
        step(100);
    }

    // On a lock screen that has finished, a sign's endless swing and its background's pulse end
    // with the leg that was running: then they stand still.
    static void assertSignsStandStill(Activity lock) {
        View sign = view(lock, "rel_unlock_signs_01"), bg = view(lock, "img_unlock_bg_01");
        // The running leg ends within these 2100 ms. After that, three readings 300 ms apart must
        // match exactly.
        step(2100);
        float rotation = sign.getRotation(), alpha = bg.getAlpha();
        for (int i = 0; i < 3; i++) {
            step(300);
            assertEquals(rotation, sign.getRotation(), 0);
            assertEquals(alpha, bg.getAlpha(), 0);
        }
    }

    // Global after a first reading: runes 0,1,2,3 against the answer 0,2,5,4 are judged
    // 1 (in place), 3 (not in it), 2 (elsewhere), 3; sorted by judgement
    static void firstReading() {
        Global.displayWidth = 640;
        Global.displayHeight = 360;
        Global.northRune = 0;
        Global.westRune = 2;
        Global.eastRune = 5;
        Global.southRune = 4;
        Utils.initRuneSign();
        // "1/0/1" is place 1, rune 0, judged 1. The list is already in judgement order 1, 2, 3, 3.
        Global.runeModelList = reading("1/0/1 3/2/2 2/1/3 4/3/3");
        Global.resultList = new ArrayList<>();
        Global.resultList.add(Global.runeModelList);
    }

    // A reading from "place/rune/judgement ..."
    static ArrayList<RuneModel> reading(String models) {
        ArrayList<RuneModel> list = new ArrayList<>();
        for (String m : models.split(" ")) {
            RuneModel rm = new RuneModel();
            // Each field is one digit at a fixed offset. "12/0/1" would be misread, and an empty
            // string throws.
            rm.setPositionValue(m.charAt(0) - '0');
            rm.setCameraValue(m.charAt(2) - '0');
            rm.setResultValue(m.charAt(4) - '0');
            list.add(rm);
        }
        return list;
    }

    // Global.runeModelList in that form
    static String models() {
        // Fields are joined in list order. The leading space is trimmed, and an empty list gives
        // "".
        String s = "";
        for (RuneModel rm : Global.runeModelList) {
            s += " " + rm.getPositionValue() + "/" + rm.getCameraValue() + "/" + rm.getResultValue();
        }
        return s.trim();
    }
    // The drawable a background was made from
    static int background(View view) {
        // No background gives 0, which is no resource id.
        return view.getBackground() == null ? 0 : shadowOf(view.getBackground()).getCreatedFromResId();
    }

    // A view by its id's name
    static View view(Activity activity, String id) {
        // getIdentifier gives 0 for a name the package does not have.
        return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    static int drawable(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "drawable", activity.getPackageName());
    }
}
