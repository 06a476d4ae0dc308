/*
 * Exercises ScoringActivity with Global's start and end times set as after a finished game. It
 * covers the shown play time, the players, difficulty and card choices, and the grade and star
 * pictures for a score. It also covers what OK writes to several SharedPreferences files and the
 * back path that asks before going home. Each test builds a fresh screen through open, feeds it
 * clicks and the card picker, and advances the main looper's clock so that delayed results and
 * starts run.
 */
package pl.melvevia.rising5runyasteros.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import pl.melvevia.rising5runyasteros.Global;
import pl.melvevia.rising5runyasteros.R;
import pl.melvevia.rising5runyasteros.TestMedia;

@RunWith(RobolectricTestRunner.class)
public class ScoringActivityTest {

    @Before
    public void setUp() {
        TestMedia.register();
        Global.displayWidth = 640;
        Global.displayHeight = 360;
    }

    // Opens the screen as PlayCameraStartLockActivity leaves it after a right guess.
    private ScoringActivity open(long playSeconds) {
        // startTime is derived from endTime so that the play time is exactly playSeconds; with
        // 1074 the screen shows 00:17:54, as 1074 s is 17 min 54 s.
        Global.endTime = System.currentTimeMillis();
        Global.startTime = Global.endTime - playSeconds * 1000;
        return Robolectric.buildActivity(ScoringActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup().get();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void click(ScoringActivity a, int id, int times) {
        for (int i = 0; i < times; i++) {
            a.findViewById(id).performClick();
        }
    }

    private static void pickCards(ScoringActivity a, int cards) {
        click(a, R.id.txt_scoring_card, 1);
        // The card count is chosen in a dialog, and the latest dialog is the one this click just
        // opened.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.npi_number)).setValue(cards);
        picker.findViewById(R.id.btn_number_ok).performClick();
    }

    private static int bg(ScoringActivity a, int id) {
        View v = a.findViewById(id);
        // A view without a background yields 0, which matches no drawable id and so counts as no
        // star in stars.
        return v.getBackground() == null ? 0 : shadowOf(v.getBackground()).getCreatedFromResId();
    }

    // Stars as shown: a full picture counts 1, a half picture 0.5.
    private static double stars(ScoringActivity a) {
        double sum = 0;
        for (int id : new int[] {R.id.img_scoring_score_01, R.id.img_scoring_score_02, R.id.img_scoring_score_03}) {
            int res = bg(a, id);
            sum += res == R.drawable.img_score_full ? 1 : res == R.drawable.img_score_half ? 0.5 : 0;
        }
        return sum;
    }

    private static SharedPreferences prefs(ScoringActivity a, String file) {
        return a.getSharedPreferences(file, 0);
    }

    // 4 players, difficulty shown as 4, 17 cards, 1074 s: 900 - 7*10 - 29 = 801, grade B, 2.5 stars.
    @Test
    public void choicesGiveGradeAndStarsAndAreSaved() {
        ScoringActivity a = open(1074);
        assertEquals("00:17:54", ((TextView) a.findViewById(R.id.txt_scoring_playtime)).getText().toString());
        // Three clicks take the players from 1 to the 4 checked below; one difficulty click shows
        // 4, so difficulty starts at 3.
        click(a, R.id.btn_scoring_players_right, 3);
        click(a, R.id.btn_scoring_difficullty_right, 1);
        pickCards(a, 17);
        ((EditText) a.findViewById(R.id.edt_scoring_game_name)).setText("Night");
        assertEquals("4", ((TextView) a.findViewById(R.id.txt_scoring_players_number)).getText().toString());
        assertEquals("4", ((TextView) a.findViewById(R.id.txt_scoring_difficullty)).getText().toString());
        assertEquals("17", ((TextView) a.findViewById(R.id.txt_scoring_card)).getText().toString());

        click(a, R.id.btn_scoring_ok, 1);
        idle(3000);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rel_scoring_ok).getVisibility());
        assertEquals(R.drawable.img_grade_b, bg(a, R.id.img_scoring_grade));
        assertEquals(R.drawable.img_score_full, bg(a, R.id.img_scoring_score_01));
        assertEquals(R.drawable.img_score_full, bg(a, R.id.img_scoring_score_02));
        assertEquals(R.drawable.img_score_half, bg(a, R.id.img_scoring_score_03));

        // size counts the saved games, and each value's key starts with the game's index, 0 for
        // this first save. The grade is stored as 2 for B, the same index img_grade_b has in
        // resultBandEdges' grades table.
        assertEquals(1, prefs(a, "game_name").getInt("size", 0));
        assertEquals("Night", prefs(a, "game_name").getString("0_game_name", null));
        assertEquals(4, prefs(a, "game_player_number").getInt("0_game_player_number", 0));
        assertEquals(2, prefs(a, "game_grade").getInt("0_game_grade", 0));
        assertEquals("2.5", prefs(a, "game_star").getString("0_game_star", null));
        assertEquals(Global.endTime, prefs(a, "game_end_time").getLong("0_game_end_time", 0));
    }

    @Test
    public void beforeSavingOkDoesNothingAndBackAsksThenGoesHome() {
        ScoringActivity a = open(60);
        // With no choices made, OK shows no result panel, stays on screen and writes no game.
        click(a, R.id.btn_scoring_ok, 1);
        idle(500);
        assertEquals(View.INVISIBLE, a.findViewById(R.id.rel_scoring_ok).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_scoring_ok).getVisibility());
        assertEquals(0, prefs(a, "game_name").getInt("size", 0));

        click(a, R.id.btn_scoring_back, 1);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.dialogs_leave_game_reset), shadowOf(ask).getMessage().toString());
        // Nothing is started until the dialog is confirmed; the start of HomeActivity then waits
        // for the clock, here 1500 ms.
        assertNull(shadowOf(a).getNextStartedActivity());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(1500);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    // Left before its sound starts: screen off, home, the pause and the sound's delayed start all
    // find the sound released.
    @Test
    public void leftBeforeTheSoundStartsNothingTouchesIt() {
        Global.endTime = System.currentTimeMillis();
        Global.startTime = Global.endTime - 60000;
        ActivityController<ScoringActivity> c = Robolectric.buildActivity(ScoringActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup();
        // The confirmed back press is followed at once by screen off, home and pause. After 4200
        // ms the sound's delayed start has had time to run, and the test passes only if none of
        // these steps throws.
        click(c.get(), R.id.btn_scoring_back, 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        UiSteps.screenOffAndHome();
        c.pause();
        idle(4200);
        assertTrue(c.get().isFinishing());
    }

    // Difficulty 5 (base 1000) with 1 player and 33 cards (its target) loses nothing for cards, so each 6 s past
    // 900 s take one point: every band is tried at its top and bottom score (the last one at 0).
    @Test
    public void resultBandEdges() {
        // lowest score of each band, grade, half stars; each band's top is the previous lowest - 1
        int[][] bands = {{981, 3, 6}, {961, 3, 5}, {941, 3, 4}, {921, 3, 3}, {901, 3, 2}, {881, 3, 1},
                {841, 2, 6}, {801, 2, 5}, {761, 2, 4}, {721, 2, 3}, {681, 2, 2}, {641, 2, 1},
                {601, 1, 6}, {561, 1, 5}, {521, 1, 4}, {481, 1, 3}, {441, 1, 2}, {0, 1, 1}};
        int[] grades = {0, R.drawable.img_grade_c, R.drawable.img_grade_b, R.drawable.img_grade_a};
        int top = 1000;
        for (int[] band : bands) {
            for (int score : new int[] {top, band[0]}) {
                // For score 981, open gets 900 + 6*19 = 1014 s. For the first top, 1000, it gets
                // exactly 900 s, and for the last band's 0 it gets 6900 s.
                ScoringActivity a = open(900 + 6 * (1000 - score));
                // Difficulty starts at 3, so two clicks give 5, whose target of 33 cards is then
                // picked.
                click(a, R.id.btn_scoring_difficullty_right, 2);
                pickCards(a, 33);
                click(a, R.id.btn_scoring_ok, 1);
                idle(1200);
                // grades is indexed by band[1]: 3 gives img_grade_a, 2 img_grade_b and 1
                // img_grade_c.
                assertEquals("grade at " + score, grades[band[1]], bg(a, R.id.img_scoring_grade));
                // band[2] counts half stars, so 6 means three full pictures and 1 means a single
                // half picture.
                assertEquals("stars at " + score, band[2] / 2.0, stars(a), 0);
            }
            top = band[0] - 1;
        }
    }
}
