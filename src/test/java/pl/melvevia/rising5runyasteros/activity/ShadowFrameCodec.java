package pl.melvevia.rising5runyasteros.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.OutputStream;
import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Test stand-in for a device's camera frame codec (YuvImage.compressToJpeg writes 0 bytes under
 * Robolectric): turns the NV21 preview bytes a test made into a JPEG as a device would, which the
 * camera activities then decode with the host's BitmapFactory (@GraphicsMode(NATIVE)).
 */
@Implements(YuvImage.class)
public class ShadowFrameCodec {

    @RealObject
    private YuvImage yuv;

    @Implementation
    protected boolean compressToJpeg(Rect rectangle, int quality, OutputStream stream) {
        int w = yuv.getWidth(), h = yuv.getHeight();
        byte[] nv21 = yuv.getYuvData();
        // The host is probed once for each frame.
        boolean swap = hostGivesBgr();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // NV21: a full-size Y plane, then V,U pairs for each 2x2 block (full range).
                int lum = nv21[y * w + x] & 0xff;
                // The chroma row is y/2. x & ~1 rounds x down to even, where V sits, with U just
                // after it. For example, w=4, h=2, x=3, y=1 gives 8 + 0 + 2 = 10.
                int uv = w * h + (y / 2) * w + (x & ~1);
                int v = (nv21[uv] & 0xff) - 128, u = (nv21[uv + 1] & 0xff) - 128;
                // These are the full-range (JFIF) YCbCr-to-RGB factors, with U and V centred on
                // 128.
                int r = clamp(lum + 1.402 * v);
                int g = clamp(lum - 0.344 * u - 0.714 * v);
                int b = clamp(lum + 1.772 * u);
                pixels[y * w + x] = swap ? Color.rgb(b, g, r) : Color.rgb(r, g, b);
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.JPEG, quality, stream);
    }

    // A device's ARGB_8888 bitmap holds R,G,B,A bytes, which the activities copy out; the host's
    // may hold B,G,R,A. Where it does, the JPEG gets red and blue swapped, so that the bytes the
    // activity copies out of the decoded bitmap are R,G,B as on a device.
    private static boolean hostGivesBgr() {
        ByteBuffer probe = ByteBuffer.allocate(4);
        Bitmap.createBitmap(new int[] {Color.RED}, 1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(probe);
        // Color.RED is 0xFFFF0000. Its first byte is 0xFF in R,G,B,A order, but 0 when blue comes
        // first.
        return probe.get(0) == 0;
    }

    private static int clamp(double value) {
        // The value is rounded first, then held to 0..255 so that Color.rgb gets valid channels.
        return (int) Math.max(0, Math.min(255, Math.round(value)));
    }
}
