/*
 * Checks that RuleBookActivity starts one music player on setup and finishes on its close button.
 * It also checks that its player reaches END both after that button and after a plain destroy with
 * no click.
 */
package pl.melvevia.rising5runyasteros.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import pl.melvevia.rising5runyasteros.Global;
import pl.melvevia.rising5runyasteros.R;
import pl.melvevia.rising5runyasteros.TestMedia;

@RunWith(RobolectricTestRunner.class)
public class RuleBookActivityTest {

    @Test
    public void opensWithItsMusicAndClosesByItsButton() {
        TestMedia.register();
        Global.displayWidth = 640;
        Global.displayHeight = 360;
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Shadows are collected in creation order: index 0 belongs to the first screen and index 1
        // to the one built at the end.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

        RuleBookActivity book = Robolectric.buildActivity(RuleBookActivity.class).setup().get();
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        book.findViewById(R.id.btn_rulebook_close).performClick();
        assertTrue(book.isFinishing());
        // The music ends with the screen, also when it ends without its button.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        // This second screen is destroyed without a click, so only the lifecycle path can end its
        // music.
        Robolectric.buildActivity(RuleBookActivity.class).setup().destroy();
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
    }
}
