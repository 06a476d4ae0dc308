/*
 * Tests the game history screen under Robolectric. Each test writes games into five
 * shared-preference files, opens the history activity and checks the list rows: name, player
 * count, date, grade image, star images and the row-number digit images. The last test also checks
 * rows that the adapter reuses for other positions.
 */
package pl.melvevia.rising5runyasteros.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.GregorianCalendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.melvevia.rising5runyasteros.Global;
import pl.melvevia.rising5runyasteros.R;
import pl.melvevia.rising5runyasteros.TestMedia;

@RunWith(RobolectricTestRunner.class)
public class GameHistoryActivityTest {

    /**
     * Runs before each test, so every screen built here sees the same media info and display size.
     */
    @Before
    public void setUp() {
        TestMedia.register();
        Global.displayWidth = 640;
        Global.displayHeight = 360;
    }

    @Test
    public void listsTheSavedGamesInSavingOrder() {
        // GregorianCalendar counts months from 0, so month 2 is March and the row should read
        // 24.03.07; grade 3 should show as grade A, and 2.5 stars as full, full, half.
        save("Castle", 4, 3, 2.5, new GregorianCalendar(2024, 2, 7, 12, 0).getTimeInMillis());
        // Month 10 is November, giving 25.11.23; grade 1 should show as grade C, and 1.0 star as
        // one full star with the rest empty.
        save("Swamp", 2, 1, 1.0, new GregorianCalendar(2025, 10, 23, 12, 0).getTimeInMillis());

        ListView list = open();
        // Two saved games give two rows, in the order they were saved.
        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0);
        assertRow(first, "Castle", "4", "24.03.07", R.drawable.img_grade_a);
        assertEquals(R.drawable.img_history_num1, resId(first, R.id.img_history_order_3));
        assertEquals(R.drawable.img_score_full, resId(first, R.id.img_scoring_score_01));
        assertEquals(R.drawable.img_score_full, resId(first, R.id.img_scoring_score_02));
        assertEquals(R.drawable.img_score_half, resId(first, R.id.img_scoring_score_03));

        View second = list.getChildAt(1);
        assertRow(second, "Swamp", "2", "25.11.23", R.drawable.img_grade_c);
        assertEquals(R.drawable.img_history_num2, resId(second, R.id.img_history_order_3));
        assertEquals(R.drawable.img_score_full, resId(second, R.id.img_scoring_score_01));
        // A star slot beyond the game's score has no background at all.
        assertNull(second.findViewById(R.id.img_scoring_score_02).getBackground());
    }

    // From row 10 on, the number takes two images, tens on the left.
    @Test
    public void twoDigitRowNumberShowsTensThenOnes() {
        // Twelve games, so that position 11 shows the number 12.
        for (int i = 0; i < 12; i++) {
            save("Game " + i, 3, 2, 2.0, 0);
        }
        ListView list = open();
        // Position 11 is the twelfth game, so the tens image should show 1 and the ones image 2,
        // while the single-digit image hides.
        View row = list.getAdapter().getView(11, null, list);
        assertEquals(View.GONE, row.findViewById(R.id.img_history_order_3).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_history_order_1).getVisibility());
        assertEquals(R.drawable.img_history_num1, resId(row, R.id.img_history_order_1));
        assertEquals(R.drawable.img_history_num2, resId(row, R.id.img_history_order_2));
    }

    // A reused row shows only its own game: stars it lacks stay empty, digits it does not use hide.
    @Test
    public void reusedRowShowsOnlyItsOwnStarsAndDigits() {
        save("Full", 3, 3, 3.0, 0);
        save("Half", 3, 1, 0.5, 0);
        for (int i = 2; i < 11; i++) {
            save("Game " + i, 3, 2, 3.0, 0);
        }
        ListView list = open();
        // The view built for position 10 (number 11, two digits) is passed back as the reused view
        // for position 1, the 0.5-star game. Any star or digit the adapter leaves unreset would
        // show up here.
        View row = list.getAdapter().getView(1, list.getAdapter().getView(10, null, list), list);
        assertEquals(R.drawable.img_score_half, resId(row, R.id.img_scoring_score_01));
        assertNull(row.findViewById(R.id.img_scoring_score_02).getBackground());
        assertNull(row.findViewById(R.id.img_scoring_score_03).getBackground());
        assertEquals(View.GONE, row.findViewById(R.id.img_history_order_1).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.img_history_order_2).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_history_order_3).getVisibility());

        // The reverse case: a one-digit row reused for number 11 must hide its single-digit image.
        row = list.getAdapter().getView(10, list.getAdapter().getView(0, null, list), list);
        assertEquals(View.GONE, row.findViewById(R.id.img_history_order_3).getVisibility());
    }

    private static ListView open() {
        GameHistoryActivity history = Robolectric.buildActivity(GameHistoryActivity.class).setup().get();
        // Runs the work queued on the main looper during setup, so the list has its rows before
        // they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        return history.findViewById(R.id.liv_game_history);
    }

    private static void assertRow(View row, String name, String players, String date, int grade) {
        assertEquals(name, text(row, R.id.txt_game_history_game_name));
        assertEquals(players, text(row, R.id.txt_game_history_player_number));
        assertEquals(date, text(row, R.id.txt_game_history_date));
        assertEquals(grade, resId(row, R.id.img_scoring_grade));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int resId(View row, int id) {
        // Reads the resource id that the view's background drawable was loaded from, so images are
        // compared by resource and not by pixels.
        return shadowOf(row.findViewById(id).getBackground()).getCreatedFromResId();
    }

    // Appends one game to the five files as ScoringActivity.gameDataSave does.
    private static void save(String name, int players, int grade, double star, long endTime) {
        Context app = RuntimeEnvironment.getApplication();
        // The size stored in the game_name file is the index the new game takes; an empty file
        // gives 0.
        int i = app.getSharedPreferences("game_name", 0).getInt("size", 0);
        put(app, "game_name", i).putString(i + "_game_name", name).commit();
        put(app, "game_player_number", i).putInt(i + "_game_player_number", players).commit();
        put(app, "game_grade", i).putInt(i + "_game_grade", grade).commit();
        // Stars are stored as text, so 2.5 becomes "2.5".
        put(app, "game_star", i).putString(i + "_game_star", String.valueOf(star)).commit();
        put(app, "game_end_time", i).putLong(i + "_game_end_time", endTime).commit();
    }

    private static SharedPreferences.Editor put(Context app, String file, int i) {
        // Each file's size becomes i + 1 in the same edit as its keyed value, keeping the counts
        // of all five files equal.
        return app.getSharedPreferences(file, 0).edit().putInt("size", i + 1);
    }
}
