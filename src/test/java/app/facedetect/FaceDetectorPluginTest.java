/*
 * Exercises the face detector plug-in through its method-call entry point with images given as a
 * PNG file, raw luma bytes in three YUV formats, and raw or PNG-encoded bitmaps. It checks the
 * face box, tracking ids and error texts that come back. Every answer goes to one shared Result
 * that appends successes, "code: message" error strings and "not implemented" to a list, so each
 * check reads the newest entry. A detection sends "vision#startFaceDetector" and then idles the
 * Robolectric main looper before reading that entry. Every test image holds the same bright patch
 * in an 8 by 6 frame, so each found face is expected at [3, 2, 7, 5].
 */
package app.facedetect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FaceDetectorPluginTest {
    /**
     * JUnit makes a new instance for each test method, so every test starts with a fresh plug-in,
     * no kept detectors and an empty answers list.
     */
    final FaceDetectorPlugin plugin = new FaceDetectorPlugin(RuntimeEnvironment.getApplication());
    final List<Object> answers = new ArrayList<>();
    /**
     * Errors drop their details and become "code: message", so checks can compare whole strings
     * such as "FaceDetectorError: Invalid options".
     */
    final MethodChannel.Result result = new MethodChannel.Result() {
        public void success(Object value) {
            answers.add(value);
        }

        public void error(String code, String message, Object details) {
            answers.add(code + ": " + message);
        }

        public void notImplemented() {
            answers.add("not implemented");
        }
    };

    /** A dark 8x6 picture with a bright patch from (3, 2) to (7, 5). */
    static Bitmap picture() {
        // The loops stop before 5 and 7, so the patch is 4 pixels wide and 3 tall; those exclusive
        // ends are the right and bottom values the box checks expect.
        Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        for (int y = 2; y < 5; y++) {
            for (int x = 3; x < 7; x++) {
                bitmap.setPixel(x, y, Color.WHITE);
            }
        }
        return bitmap;
    }

    static byte[] png(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so decoding gives back the exact pixels; Android ignores the quality
        // argument for PNG.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Reads alternating keys and values: an odd count fails with an index error, and a non-string
     * key fails with a cast error. HashMap keeps null values, which lets a call carry "imageData"
     * as null.
     */
    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static Map<String, Object> options(String mode, boolean tracking) {
        return map("enableClassification", false, "enableLandmarks", true, "enableContours", true,
            "enableTracking", tracking, "minFaceSize", 0.1, "mode", mode);
    }

    /**
     * Every call gets 200 in the same patch. 72 bytes is 48 luma bytes for 8 by 6, plus half that
     * again for the 4:2:0 colour planes. The patch's last index is 4 * 8 + 6 = 38, so a 47-byte
     * array still holds it but is one short of the 48 luma bytes. Height is sent as the text
     * "6.0", and the format checks still expect a face.
     */
    static Map<String, Object> bytes(int format, int length) {
        byte[] luma = new byte[length];
        for (int y = 2; y < 5; y++) {
            for (int x = 3; x < 7; x++) {
                luma[y * 8 + x] = (byte) 200;
            }
        }
        return map("type", "bytes", "bytes", luma,
            "metadata", map("image_format", format, "rotation", 0, "width", 8, "height", "6.0"));
    }

    /** Sends a start call, idles the main looper as the host does and returns the last answer. */
    Object detect(String id, Map<String, Object> imageData, Map<String, Object> options) {
        // An exception from onMethodCall leaves here before the looper runs. If this call posts
        // nothing, the last entry is an earlier call's answer, or an index error when the list is
        // empty.
        plugin.onMethodCall(new MethodCall("vision#startFaceDetector", map("id", id, "imageData", imageData, "options", options)), result);
        ShadowLooper.idleMainLooper();
        return answers.get(answers.size() - 1);
    }

    /** The single face's box as [left, top, right, bottom]. */
    static List<Object> box(Object answer) {
        // Exactly one face is asserted first. List.of rejects nulls, so a missing side key fails
        // here with a NullPointerException rather than as a mismatch.
        List<?> faces = (List<?>) answer;
        assertEquals(1, faces.size());
        Map<?, ?> rect = (Map<?, ?>) ((Map<?, ?>) faces.get(0)).get("rect");
        return List.of(rect.get("left"), rect.get("top"), rect.get("right"), rect.get("bottom"));
    }

    @Test
    public void fileImage() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        Files.write(file.toPath(), png(picture()));
        assertEquals(List.of(3, 2, 7, 5), box(detect("a", map("type", "file", "path", file.getPath()), options("fast", false))));
        // With null options, a missing file is expected to fail as a conversion error, so the
        // image is converted before options are checked; the other image-error checks show the
        // same order.
        assertTrue(detect("a", map("type", "file", "path", "/no/such.png"), null).toString().startsWith("InputImageConverterError"));
    }

    @Test
    public void bytesImageInEachFormatAndItsErrors() {
        for (int format : new int[] {ImageFormat.NV21, ImageFormat.YV12, ImageFormat.YUV_420_888}) {
            assertEquals(List.of(3, 2, 7, 5), box(detect("a", bytes(format, 72), options("fast", false))));
        }
        // ImageFormat.JPEG is 256, the number the expected message names.
        assertTrue(detect("a", bytes(ImageFormat.JPEG, 72), null).toString().startsWith("InputImageConverterError: ImageFormat 256"));
        // Without a width, the converter's IllegalArgumentException is expected to be wrapped
        // whole, class name and message, under the converter's error code.
        Map<String, Object> noWidth = bytes(ImageFormat.NV21, 72);
        ((Map<?, ?>) noWidth.get("metadata")).remove("width");
        assertEquals("InputImageConverterError: java.lang.IllegalArgumentException: Width is null", detect("a", noWidth, null));
        // At 47 bytes the conversion still succeeds, and the failure is expected from detection
        // instead, under the detector's error code.
        assertTrue(detect("a", bytes(ImageFormat.NV21, 47), null).toString().startsWith("FaceDetectorError: java.lang.IllegalArgumentException"));
    }

    @Test
    public void bitmapImageRawOrEncoded() {
        Bitmap bitmap = picture();
        // ARGB_8888 takes 4 bytes a pixel, so 8 * 6 * 4 = 192; copyPixelsToBuffer throws if the
        // buffer is smaller.
        ByteBuffer rgba = ByteBuffer.allocate(8 * 6 * 4);
        bitmap.copyPixelsToBuffer(rgba);
        Map<String, Object> metadata = map("width", 8, "height", 6);
        assertEquals(List.of(3, 2, 7, 5), box(detect("a", map("type", "bitmap", "bitmapData", rgba.array(), "metadata", metadata), options("fast", false))));
        assertEquals(List.of(3, 2, 7, 5), box(detect("a", map("type", "bitmap", "bitmapData", png(bitmap), "metadata", metadata), null)));
        // Three bytes that are neither raw pixels nor a decodable image, sent with no metadata,
        // are expected to fail decoding.
        assertEquals("InputImageConverterError: Failed to decode bitmap from the provided data",
            detect("a", map("type", "bitmap", "bitmapData", new byte[] {1, 2, 3}), null));
        assertEquals("InputImageConverterError: Invalid Input Image", detect("a", map("type", "video"), null));
        // A null imageData is expected to be caught under the detector's error code, not the
        // converter's.
        assertEquals("FaceDetectorError: imageData is null", detect("a", null, null));
    }

    @Test
    public void detectorsAreKeptPerIdWithTheirFirstOptions() {
        Map<String, Object> image = bytes(ImageFormat.NV21, 72);
        // The next call under the same id still starts tracking at 0, which shows that no detector
        // was kept after this failure.
        assertEquals("FaceDetectorError: Invalid options", detect("a", image, null));
        Map<?, ?> face = (Map<?, ?>) ((List<?>) detect("a", image, options("accurate", true))).get(0);
        assertEquals(0, face.get("trackingId"));
        assertTrue(face.containsKey("landmarks") && face.containsKey("contours"));
        assertEquals(null, ((Map<?, ?>) face.get("landmarks")).get("leftEye"));
        assertFalse(face.containsKey("smilingProbability"));
        // Tracking is off here, yet the id is 1: the detector built with the first options for "a"
        // is reused, and these options are ignored.
        face = (Map<?, ?>) ((List<?>) detect("a", image, options("fast", false))).get(0);
        assertEquals(1, face.get("trackingId"));
        // An unknown mode is expected to throw out of onMethodCall rather than be answered as an
        // error.
        assertThrows(IllegalArgumentException.class, () -> detect("b", image, options("slow", false)));
        // The patch is 4 of 8 pixels wide, 0.5 of the image, which is below 0.6, so no face is
        // expected; the new id "c" makes sure these options take effect.
        Map<String, Object> large = options("fast", false);
        large.put("minFaceSize", 0.6);
        assertTrue(((List<?>) detect("c", image, large)).isEmpty());
    }

    @Test
    public void closeForgetsTheDetector() {
        Map<String, Object> image = bytes(ImageFormat.NV21, 72);
        detect("a", image, options("fast", true));
        plugin.onMethodCall(new MethodCall("vision#closeFaceDetector", map("id", "a")), result);
        // Closing an id that has no detector is still expected to answer success with null.
        plugin.onMethodCall(new MethodCall("vision#closeFaceDetector", map("id", "unknown")), result);
        assertEquals(null, answers.get(answers.size() - 1));
        // After the close, "a" gets a new detector, so tracking starts again at 0.
        Map<?, ?> face = (Map<?, ?>) ((List<?>) detect("a", image, options("fast", true))).get(0);
        assertEquals(0, face.get("trackingId"));
    }

    @Test
    public void otherMethodIsNotImplemented() {
        // The list holds exactly one entry, so an unknown method is answered with notImplemented
        // and nothing else.
        plugin.onMethodCall(new MethodCall("vision#other", null), result);
        assertEquals(List.of("not implemented"), answers);
    }
}
