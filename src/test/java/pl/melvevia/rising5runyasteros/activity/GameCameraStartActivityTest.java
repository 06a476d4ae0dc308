package pl.melvevia.rising5runyasteros.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import pl.melvevia.rising5runyasteros.Global;
import pl.melvevia.rising5runyasteros.R;
import pl.melvevia.rising5runyasteros.TestMedia;
import pl.melvevia.rising5runyasteros.model.RuneModel;
import pl.melvevia.rising5runyasteros.util.Utils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowFrameCodec.class)
public class GameCameraStartActivityTest {

    /**
     * Opaque ARGB colours that the detector reads as runes 0 to 3, in this order.
     */
    static final int RED = 0xFFFF0000, BLUE = 0xFF0000FF, ORANGE = 0xFFFF8000, GREEN = 0xFF00C800;
    /**
     * The preview size the screen must pick. The frame's centre is then 640,360.
     */
    static final int W = 1280, H = 720;

    // The table seen by the camera: grey, with a 61 px square of colour (0: none) at each place,
    // north, west, east, south, 118 px from the frame's centre.
    static int pixel(int x, int y, int[] runes) {
        int[][] places = {{640, 242}, {522, 360}, {758, 360}, {640, 478}};
        for (int i = 0; i < 4; i++) {
            // The ±30 window on both axes gives the 61 px side. A colour of 0 leaves the place
            // grey.
            if (runes[i] != 0 && Math.abs(x - places[i][0]) <= 30 && Math.abs(y - places[i][1]) <= 30) {
                return runes[i];
            }
        }
        return 0xFF808080;
    }

    // The camera's NV21 preview frame of that picture (full-range YUV, V before U).
    static byte[] nv21(int... runes) {
        // NV21 layout: a W*H luma plane, then W*H/2 bytes of interleaved V,U at half resolution.
        // Here that is 1280*720*3/2 = 1382400 bytes.
        byte[] f = new byte[W * H * 3 / 2];
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                int c = pixel(x, y, runes), r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
                // BT.601 luma weights sum to 1, so grey 0x80 gives 128.
                f[y * W + x] = (byte) Math.round(0.299 * r + 0.587 * g + 0.114 * b);
                // One chroma pair per 2x2 block, taken from its top-left pixel. A chroma row is W
                // bytes long, so the even x is the byte offset.
                if (x % 2 == 0 && y % 2 == 0) {
                    // Math.min caps the value at 255: pure red gives 128 + 127.5 = 255.5, which
                    // rounds to 256.
                    f[W * H + y / 2 * W + x] = (byte) Math.min(255, Math.round(128 + 0.5 * r - 0.4187 * g - 0.0813 * b));
                    // Pure blue likewise gives 256 for U before the cap.
                    f[W * H + y / 2 * W + x + 1] = (byte) Math.min(255, Math.round(128 - 0.1687 * r - 0.3313 * g + 0.5 * b));
                }
            }
        }
        return f;
    }

    // Calls the surface callbacks as the system would; returns the camera the screen opened.
    static Camera openCamera(Activity screen) {
        ShadowSurfaceView.FakeSurfaceHolder holder =
                shadowOf((SurfaceView) screen.findViewById(R.id.suv_game_start_camera)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // The screen must keep its camera in the field mCamera for this lookup to work.
        Camera camera = ReflectionHelpers.getField(screen, "mCamera");
        // A device's camera lists its focus modes; Robolectric's lists none.
        shadowOf(camera.getParameters()).setSupportedFocusModes(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        // surfaceChanged comes only after the focus modes are set, since this is where the screen
        // configures and starts the preview.
        holder.emitSurfaceChanged(ImageFormat.RGB_565, W, H);
        assertTrue(shadowOf(camera).isPreviewing());
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The screen must choose the 1280x720 preview that nv21 builds frames for.
        assertEquals(W + "x" + H, size.width + "x" + size.height);
        return camera;
    }

    @Before
    public void setUp() {
        TestMedia.register();
        // Set here, since no earlier screen runs in these tests to leave a display size in Global.
        Global.displayWidth = 640;
        Global.displayHeight = 360;
    }

    @Test
    public void threeEqualReadingsOpenTheReveal() {
        // -1 means no answer yet, so the check below proves the reading chose one.
        Global.northRune = Global.westRune = Global.eastRune = Global.southRune = -1;
        GameCameraStartActivity screen = Robolectric.buildActivity(GameCameraStartActivity.class).setup().get();
        Camera camera = openCamera(screen);
        byte[] frame = nv21(RED, BLUE, ORANGE, GREEN);
        // Three identical frames in a row are what makes the screen accept a reading.
        for (int i = 0; i < 3; i++) {
            shadowOf(camera).invokePreviewCallback(frame);
        }
        // The sound starts at once. The lock screen opens only after a delay of at most 500 ms.
        assertTrue(((MediaPlayer) ReflectionHelpers.getField(screen, "mMediaPlayer06")).isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(GameCameraStartLockActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // A hidden answer is set, and each place keeps the colour read there (red 0 north ..
        // green 3 south) judged against it, sorted by result.
        assertNotEquals(-1, Global.northRune);
        assertEquals(4, Global.runeModelList.size());
        int last = 0;
        for (RuneModel rm : Global.runeModelList) {
            assertEquals(rm.getPositionValue() - 1, rm.getCameraValue());
            assertEquals(Utils.getRunePositionCheck(rm.getCameraValue(), rm.getPositionValue()), rm.getResultValue());
            // Results never decrease along the list.
            assertTrue(rm.getResultValue() >= last);
            last = rm.getResultValue();
        }
        assertEquals(1, Global.resultList.size());
        // assertSame: the stored entry is the very same list, not a copy.
        assertSame(Global.runeModelList, Global.resultList.get(0));
    }

    // A camera that another app holds: its opening fails, the screen stays, and the simulator
    // button still leads on.
    @Test
    @Config(shadows = HeldCamera.class)
    public void aCameraHeldElsewhereLeavesTheSimulator() {
        assertSimulatorLeft(Robolectric.buildActivity(GameCameraStartActivity.class).setup().get(),
                GameCameraSimulatorActivity.class);
    }

    /**
     * No focus modes are set here, because with the camera failing to open there is none to
     * configure.
     */
    static void assertSimulatorLeft(Activity screen, Class<?> simulator) {
        ShadowSurfaceView.FakeSurfaceHolder holder =
                shadowOf((SurfaceView) screen.findViewById(R.id.suv_game_start_camera)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        holder.emitSurfaceChanged(ImageFormat.RGB_565, W, H);
        // The button must still lead to the given simulator with no camera open.
        screen.findViewById(R.id.btn_game_start_camera).performClick();
        assertEquals(simulator.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    // Stands in for a device whose camera another app holds: opening it throws, as the system's does.
    @Implements(Camera.class)
    public static class HeldCamera {
        @Implementation
        protected static Camera open() {
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    @Test
    public void missingRuneOrDifferingReadingsNeverMoveOn() {
        GameCameraStartActivity screen = Robolectric.buildActivity(GameCameraStartActivity.class).setup().get();
        Camera camera = openCamera(screen);
        // 0 leaves east grey, so those frames lack a rune even though three of them are equal.
        byte[] missing = nv21(RED, BLUE, 0, GREEN), a = nv21(RED, BLUE, ORANGE, GREEN);
        // 0xFFE6E600 reads as rune 6, so b differs from a only at east.
        byte[] b = nv21(RED, BLUE, 0xFFE6E600, GREEN);
        // A differing reading drops the ones before it, so two more equal ones are not enough.
        for (byte[] frame : new byte[][] {missing, missing, missing, a, a, b, a, a}) {
            shadowOf(camera).invokePreviewCallback(frame);
        }
        // A full second covers the 500 ms delay an accepted reading would start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(Global.resultList.isEmpty());
    }

    // The detector on packed RGB frames: the seven colours by place; grey, dark and washed-out
    // places are -1; a frame too short is all -1.
    @Test
    public void detectorReadsColoursAndRejectsTheRest() {
        // Not set up: getRunesPosition is called directly on packed RGB, with no camera or layout.
        GameCameraStartActivity screen = Robolectric.buildActivity(GameCameraStartActivity.class).get();
        assertArrayEquals(new int[] {0, 1, 2, 3}, screen.getRunesPosition(rgb(RED, BLUE, ORANGE, GREEN)));
        assertArrayEquals(new int[] {4, 5, 6, -1},
                screen.getRunesPosition(rgb(0xFF00C8C8, 0xFF8000FF, 0xFFE6E600, 0)));
        assertArrayEquals(new int[] {-1, -1, -1, 0},
                screen.getRunesPosition(rgb(0xFF300808, 0xFFFFE8E8, 0xFFFAFAFA, RED)));
        // A single row (W*3 bytes) is shorter than a W x H frame.
        assertArrayEquals(new int[] {-1, -1, -1, -1}, screen.getRunesPosition(new byte[W * 3]));
    }

    private static byte[] rgb(int... runes) {
        // Three bytes per pixel, R then G then B, row after row, with no alpha.
        byte[] f = new byte[W * H * 3];
        for (int i = 0; i < W * H; i++) {
            int c = pixel(i % W, i / W, runes);
            f[i * 3] = (byte) (c >> 16);
            f[i * 3 + 1] = (byte) (c >> 8);
            f[i * 3 + 2] = (byte) c;
        }
        return f;
    }
}
