package pl.melvevia.rising5runyasteros;

import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's stand-in for audio and video: Robolectric's MediaPlayer plays a data source only once
 * media info is registered for it, so the tests register it for every raw resource.
 */
public class TestMedia {

    public static void register() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }
}
