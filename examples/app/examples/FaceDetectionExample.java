/*
 * Runs the face detector plug-in under Robolectric on one picture named by the image system
 * property; if that property is missing it prints usage and stops. Options come from the mode,
 * tracking and minFaceSize properties, with classification, landmarks and contours off. The same
 * picture is sent twice under one detector id, first as a file path and then as the file's bytes
 * under type bitmap. The main looper is idled after each request so answers posted there print
 * before the next one, and the same id is closed at the end.
 */
package app.examples;

import app.facedetect.FaceDetectorPlugin;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Does the Flutter host's part: sends a picture to the plug-in as a file and as bitmap bytes. */
@RunWith(RobolectricTestRunner.class)
public class FaceDetectionExample {
    @Test
    public void run() throws Exception {
        String image = System.getProperty("image");
        if (image == null) {
            System.out.println("usage: mvn -q test -Dtest=FaceDetectionExample -Dimage=path/to/picture.png"
                + " [-Dmode=fast|accurate] [-Dtracking=true|false] [-DminFaceSize=0.1]");
            return;
        }
        // Prints every answer. success, error and notImplemented each end the line that the type
        // print started.
        MethodChannel.Result result = new MethodChannel.Result() {
            public void success(Object value) {
                System.out.println("success: " + value);
            }

            public void error(String code, String message, Object details) {
                System.out.println("error " + code + ": " + message);
            }

            public void notImplemented() {
                System.out.println("not implemented");
            }
        };
        // Map.of rejects null values, but each property read has a default, so none is null. A
        // malformed minFaceSize makes parseDouble throw before the plug-in is built.
        Map<String, Object> options = Map.of("enableClassification", false, "enableLandmarks", false,
            "enableContours", false, "enableTracking", Boolean.parseBoolean(System.getProperty("tracking", "true")),
            "minFaceSize", Double.parseDouble(System.getProperty("minFaceSize", "0.1")),
            "mode", System.getProperty("mode", "fast"));
        FaceDetectorPlugin plugin = new FaceDetectorPlugin(RuntimeEnvironment.getApplication());
        // Both requests use the id "example", the same id the close call names.
        for (Map<String, Object> imageData : new Map[] {Map.of("type", "file", "path", image),
                Map.of("type", "bitmap", "bitmapData", Files.readAllBytes(Paths.get(image)))}) {
            // print, not println, so the answer appears on the same line as its type.
            System.out.print(imageData.get("type") + " ");
            plugin.onMethodCall(new MethodCall("vision#startFaceDetector", Map.of("id", "example", "imageData", imageData, "options", options)), result);
            // Runs the tasks queued on the main looper, so an answer delivered there is printed
            // before the next request.
            ShadowLooper.idleMainLooper();
        }
        plugin.onMethodCall(new MethodCall("vision#closeFaceDetector", Map.of("id", "example")), result);
    }
}
