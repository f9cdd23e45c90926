/*
 * Builds a control state for camera "0", puts it with a video usage tracker into a state handler,
 * then runs three steps and prints the request parameters after each. Camera-scope work goes to
 * one background thread, so each step waits for that thread before it prints. The order matters.
 * The error-code step gives the state its request control. Before that, an update's result is
 * cancelled, as the test's early update shows. Only after it do the flash and use-case steps send
 * parameters.
 */
package app.examples;

import android.hardware.camera2.CameraCharacteristics;

import app.camera.ActionCallback;
import app.camera.CameraParams;
import app.camera.CameraScope;
import app.camera.CameraStateHandler;
import app.camera.ControlState;
import app.camera.ModeUpdateCoroutine;
import app.camera.RequestControl;
import app.camera.VideoUsageTracker;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts camera control on a background executor and prints the request parameters after each step. */
@RunWith(RobolectricTestRunner.class)
public class CameraExample {
    /**
     * Given to the camera scope as its executor. With a single thread it runs queued tasks one at
     * a time in submission order, which step relies on.
     */
    final ExecutorService background = Executors.newSingleThreadExecutor();
    final RequestControl requestControl = new RequestControl();

    /**
     * Runs the action, then blocks on an empty task queued behind whatever the action put on the
     * background thread. get returns only after that earlier work has run, so the print shows the
     * step's effect.
     */
    void step(String what, Runnable action) throws Exception {
        action.run();
        background.submit(() -> { }).get();
        System.out.println(what + ": " + requestControl.parameters);
    }

    @Test
    public void run() throws Exception {
        // AE modes 0 to 3, AF modes 0, 1, 3, 4 and AWB modes 0, 1. The AF mode the state sends
        // depends on which AF modes are listed here.
        CameraParams params = new CameraParams(new scopes.CameraConfig("0"), new metadata.CameraCharacteristicsInfo(Map.of(
            CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES, new int[] {0, 1, 2, 3},
            CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES, new int[] {0, 1, 3, 4},
            CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES, new int[] {0, 1})));
        // Coroutines launched in this scope are dispatched to the background executor, which step
        // waits on.
        CameraScope scope = new CameraScope(CoroutineScopeKt.CoroutineScope(EmptyCoroutineContext.INSTANCE), background, null);
        ControlState state = new ControlState(params, scope);
        // A restart walks this list in order, so the tracker is reset before the state gets the
        // request control.
        CameraStateHandler handler = new CameraStateHandler(scope, List.of(new VideoUsageTracker(), state));
        // Error code 3 is the code that restarts every component; the test shows that code 2 and
        // null change nothing. The state resets, takes requestControl, moves to session 1 and
        // sends its first modes.
        step("started after error code 3", () -> new ActionCallback(handler, null, null, requestControl).invoke(new camerax.CameraOperationException(3)));
        // Flash mode 0 makes computeAeMode return CONTROL_AE_MODE_ON_AUTO_FLASH. The update queues
        // a coroutine that sends the new AE mode.
        step("flash mode auto", () -> {
            state.flashMode = 0;
            state.update();
        });
        // Use cases whose capture configs carry templates 1 and 3. In the test, such a pair sets
        // the state's template to 3.
        camerax.UseCase preview = new camerax.UseCase(null, new impl.SessionConfig(new impl.CaptureConfig(1)));
        camerax.UseCase video = new camerax.UseCase(null, new impl.SessionConfig(new impl.CaptureConfig(3)));
        // The mode update is launched in the camera scope, so it runs on the background thread
        // that step then drains.
        step("preview and video use cases", () -> BuildersKt.launch(scope.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ModeUpdateCoroutine(null, Set.of(preview, video), state)));
        // Lets queued work finish and waits up to five seconds before the test returns.
        background.shutdown();
        background.awaitTermination(5, TimeUnit.SECONDS);
    }
}
