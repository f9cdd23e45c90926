package app.facedetect;

import static org.junit.Assert.assertEquals;

import android.graphics.ImageFormat;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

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
    /** Records what the plug-in answers, as the host would. */
    static final class Answers implements MethodChannel.Result {
        final List<Object> answers = new ArrayList<>();

        @Override
        public void success(Object result) {
            answers.add(result);
        }

        @Override
        public void error(String code, String message, Object details) {
            answers.add("error " + code + ": " + message);
        }

        @Override
        public void notImplemented() {
            answers.add("not implemented");
        }
    }

    static Map<String, Object> options() {
        Map<String, Object> options = new HashMap<>();
        options.put("enableClassification", false);
        options.put("enableLandmarks", false);
        options.put("enableContours", false);
        options.put("enableTracking", false);
        options.put("minFaceSize", 0.1);
        options.put("mode", "fast");
        return options;
    }

    static MethodCall start(String id, Map<String, Object> imageData, Map<String, Object> options) {
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("id", id);
        arguments.put("imageData", imageData);
        arguments.put("options", options);
        return new MethodCall("vision#startFaceDetector", arguments);
    }

    @Test
    public void bytesImageGivesTheBrightPatchAsAFace() {
        int width = 8, height = 6;
        byte[] nv21 = new byte[width * height * 3 / 2];
        for (int y = 2; y < 5; y++) {
            for (int x = 3; x < 7; x++) {
                nv21[y * width + x] = (byte) 200;
            }
        }
        Map<String, Object> metadata = new HashMap<>();
        metadata.put("image_format", ImageFormat.NV21);
        metadata.put("rotation", 0);
        metadata.put("width", width);
        metadata.put("height", height);
        Map<String, Object> imageData = new HashMap<>();
        imageData.put("type", "bytes");
        imageData.put("bytes", nv21);
        imageData.put("metadata", metadata);
        Answers answers = new Answers();

        new FaceDetectorPlugin(RuntimeEnvironment.getApplication()).onMethodCall(start("a", imageData, options()), answers);
        ShadowLooper.idleMainLooper();

        List<?> faces = (List<?>) answers.answers.get(0);
        assertEquals(1, faces.size());
        Map<?, ?> rect = (Map<?, ?>) ((Map<?, ?>) faces.get(0)).get("rect");
        assertEquals(List.of(3, 2, 7, 5), List.of(rect.get("left"), rect.get("top"), rect.get("right"), rect.get("bottom")));
    }
}
