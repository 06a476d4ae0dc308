package pl.melvevia.rising5runyasteros;

import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's stand-in for audio and video: Robolectric's MediaPlayer plays a data source only once
 * media info is registered for it, so the tests register it for every raw resource. The clip lasts
 * an hour: a looping player schedules two events at each end of its clip, so a short clip would
 * flood the looper of a test that idles a screen with looping music.
 */
public class TestMedia {

    public static void register() {
        // The first argument is the duration in milliseconds, so 3600000 is one hour. The 0 is the
        // preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
    }
}
