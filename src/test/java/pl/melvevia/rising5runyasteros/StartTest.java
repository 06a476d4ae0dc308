package pl.melvevia.rising5runyasteros;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.melvevia.rising5runyasteros.activity.HomeActivity;

/**
 * The app's start on its host: finds the launcher activity from the manifest, starts it, lets the
 * splash timers run and follows each screen that the running one opens until the home menu shows.
 * Run alone with: mvn -B test -Dtest=StartTest
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherLeadsThroughTheSplashesToHome() throws Exception {
        // Set before any screen starts, so their media players can play.
        TestMedia.register();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull("no MAIN/LAUNCHER activity in the manifest", intent);

        Activity screen = null;
        // Ten screens at most, so a chain that loops or never reaches home fails instead of
        // running on.
        for (int i = 0; i < 10 && !(screen instanceof HomeActivity); i++) {
            if (screen != null) {
                // Three seconds of main-looper time lets a splash's delayed start run, provided
                // its delay is no longer.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
                intent = shadowOf(screen).getNextStartedActivity();
                assertNotNull(screen.getClass().getSimpleName() + " opened no screen", intent);
            }
            // The next screen is built from the class the intent names, so the test follows
            // whatever the running screen opens.
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            System.out.println("screen: " + screen.getClass().getSimpleName()
                    + "  display " + Global.displayWidth + "x" + Global.displayHeight);
        }
        assertTrue("HomeActivity was not reached", screen instanceof HomeActivity);
    }
}
