/*
 * Robolectric tests for the camera control code and its adapters. Most tests share one request
 * control and one scope that runs each task inline on the calling thread. Each launch therefore
 * finishes before the next line, and sent can check the AE, AF and AWB modes at once. The tests
 * check the scope's task order, how the control state sends modes and settles results, restarts on
 * error code 3, result forwarding and cancellation, clean-up on completion, and use-case config
 * merging.
 */
package app.camera;

import static android.hardware.camera2.CaptureRequest.CONTROL_AE_MODE;
import static android.hardware.camera2.CaptureRequest.CONTROL_AF_MODE;
import static android.hardware.camera2.CaptureRequest.CONTROL_AWB_MODE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.hardware.camera2.CameraCharacteristics;
import android.os.Handler;
import android.os.Looper;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import impl.CaptureConfig;
import impl.SessionConfig;
import impl.UseCaseConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.sync.MutexImpl;

import kotlin.jvm.internal.Ref;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CameraControlTest {
    /**
     * Runnable::run executes each dispatched task inline on the caller's thread, so coroutines
     * launched here finish before launch returns.
     */
    final CameraScope scope = new CameraScope(CoroutineScopeKt.CoroutineScope(EmptyCoroutineContext.INSTANCE), Runnable::run, null);
    final RequestControl requestControl = new RequestControl();

    /**
     * AE modes 0 to 3 in every case. AF and AWB modes vary per test, and an empty array means none
     * are available.
     */
    static CameraParams params(int[] afModes, int[] awbModes) {
        return new CameraParams(new scopes.CameraConfig("0"), new metadata.CameraCharacteristicsInfo(Map.of(
            CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES, new int[] {0, 1, 2, 3},
            CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES, afModes,
            CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES, awbModes,
            CameraCharacteristics.LENS_FACING, 1)));
    }

    /**
     * onRequestControl moves the state to session 1 and sends its first modes, so a returned state
     * has already written to requestControl.
     */
    ControlState started(int[] afModes, int[] awbModes) {
        ControlState state = new ControlState(params(afModes, awbModes), scope);
        state.onRequestControl(requestControl);
        return state;
    }

    /**
     * A missing key gives null, and List.of rejects null, so this throws until all three modes
     * have been sent.
     */
    List<Object> sent() {
        return List.of(requestControl.parameters.get(CONTROL_AE_MODE), requestControl.parameters.get(CONTROL_AF_MODE), requestControl.parameters.get(CONTROL_AWB_MODE));
    }

    /**
     * Twenty coroutines on a four-thread pool must record in launch order, each with the scope's
     * thread mark true. This checks that the scope runs its tasks one at a time and marks the
     * thread. The plain ArrayList holds up only if tasks never overlap.
     */
    @Test
    public void cameraScopeRunsTasksOneAtATimeInOrderMarked() throws Exception {
        CameraScope background = new CameraScope(CoroutineScopeKt.CoroutineScope(EmptyCoroutineContext.INSTANCE), Executors.newFixedThreadPool(4), null);
        List<Object> seen = new ArrayList<>();
        CountDownLatch done = new CountDownLatch(20);
        for (int i = 0; i < 20; i++) {
            int n = i;
            BuildersKt.launch(background.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> {
                // Records strings such as "7true": the index followed by the thread mark.
                seen.add(n + "" + background.threadLocal.get());
                return null;
            }).invokeOnCompletion(cause -> {
                done.countDown();
                return null;
            });
        }
        // Waits for every completion handler, not just the launches.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        for (int i = 0; i < 20; i++) {
            assertEquals(i + "true", seen.get(i));
        }
    }

    @Test
    public void updateSendsModesAndSettlesPendingResults() {
        // AF modes 0, 1, 4 and only AWB 1.
        ControlState state = new ControlState(params(new int[] {0, 1, 4}, new int[] {1}), scope);
        // Before any request control, update's result fails with OperationCanceledException
        // instead of staying pending.
        CompletableDeferred early = state.update();
        assertTrue(assertThrows(Exception.class, early::getCompleted) instanceof camerax.OperationCanceledException);
        state.onRequestControl(requestControl);
        // Defaults: flash 2 gives AE 1 (ON), the preview template gives AF 4, and AWB 1 is the
        // only option.
        assertEquals(List.of(1, 4, 1), sent());
        state.flashMode = 0;
        // With the inline scope the update is already complete. Flash 0 turns AE into 2
        // (ON_AUTO_FLASH).
        assertEquals(kotlin.Unit.INSTANCE, state.update().getCompleted());
        assertEquals(List.of(2, 4, 1), sent());
        assertTrue(state.pendingResults.isEmpty());
        state.flashMode = 1;
        CompletableDeferred stale = CompletableDeferredKt.CompletableDeferred((Job) null);
        state.pendingResults.add(stale);
        // A fresh LongRef carries session 0 while the state is at 1. The coroutine sends nothing,
        // so AE stays 2 though flash is now 1, and the stale result stays pending.
        new CaptureRequestCoroutine(null, state, new Ref.LongRef()).invoke(null, null);
        assertEquals(List.of(2, 4, 1), sent());
        assertEquals(List.of(stale), state.pendingResults);
    }

    @Test
    public void aeAfAndAwbRules() {
        ControlState state = started(new int[] {0, 1, 3, 4}, new int[] {0, 1});
        // Trace: override 5 wins even with the torch on. Torch alone gives 1. Flash 0, 1 and 2
        // give 2, 3 and 1.
        assertEquals(List.of(5, 1, 2, 3, 1), List.of(state.computeAeMode(0, true, 5), state.computeAeMode(0, true, null),
            state.computeAeMode(0, false, null), state.computeAeMode(1, false, null), state.computeAeMode(2, false, null)));
        // Template 3 with AF modes 0, 1, 3, 4 available sends AF 3.
        state.template = 3;
        state.update();
        assertEquals(List.of(1, 3, 1), sent());
        // An AF override of 1 is sent as it is.
        state.afModeOverride = 1;
        state.update();
        assertEquals(1, requestControl.parameters.get(CONTROL_AF_MODE));
        // With template 3 and fewer AF modes, the AF sent falls back: 4 from {0, 1, 4}, 1 from {0,
        // 1}, and 0 from {0}. AWB is 0 when only 0 is listed.
        int[][] afModes = {{0, 1, 4}, {0, 1}, {0}};
        for (int i = 0; i < 3; i++) {
            // Each new state shares the same requestControl, so sent shows the latest state's
            // modes.
            state = started(afModes[i], new int[] {0});
            state.template = 3;
            state.update();
            assertEquals(List.of(1, List.of(4, 1, 0).get(i), 0), sent());
        }
    }

    /**
     * A use case with its own options; a null template leaves it with no session config at all.
     */
    static camerax.UseCase useCase(Integer template) {
        return new camerax.UseCase(new UseCaseConfig(Map.of("own", 1, "both", "own")), template == null ? null : new SessionConfig(new CaptureConfig(template)));
    }

    @Test
    public void modeUpdatePicksTheTemplateAndUpdatesOnChange() {
        ControlState state = started(new int[] {0, 1, 3, 4}, new int[] {1});
        // Templates 1 and 3 together select 3, which sends AF 3.
        new ModeUpdateCoroutine(null, Set.of(useCase(1), useCase(3)), state).invoke(null, null);
        assertEquals(3, state.template);
        assertEquals(3, requestControl.parameters.get(CONTROL_AF_MODE));
        // Cleared so the next assertion can tell whether anything was sent.
        requestControl.parameters.clear();
        // Nothing is sent for templates 3 and 2.
        new ModeUpdateCoroutine(null, Set.of(useCase(3), useCase(2)), state).invoke(null, null);
        assertTrue(requestControl.parameters.isEmpty());
        // A use case without a session config among the set gives template 1.
        new ModeUpdateCoroutine(null, Set.of(useCase(3), useCase(null)), state).invoke(null, null);
        assertEquals(1, state.template);
        state.template = 3;
        // The template was set to 3 by hand with no update. A single use case with template -1
        // then leads to AF 4 being sent, the value seen earlier for the preview template.
        new ModeUpdateCoroutine(null, Set.of(useCase(-1)), state).invoke(null, null);
        assertEquals(4, requestControl.parameters.get(CONTROL_AF_MODE));
    }

    @Test
    public void errorCode3RestartsEveryComponent() {
        // Only AF 4 is available. Flash 1 and video usage 2 are set so that the restart's resets
        // can be seen.
        ControlState state = new ControlState(params(new int[] {4}, new int[] {1}), scope);
        state.flashMode = 1;
        VideoUsageTracker tracker = new VideoUsageTracker();
        tracker.videoUsage.setValue(2);
        CameraStateHandler handler = new CameraStateHandler(scope, List.of(tracker, state));
        ActionCallback callback = new ActionCallback(handler, null, null, requestControl);
        // Code 2 and null both return Unit, and the assertion after them shows nothing was sent.
        assertEquals(kotlin.Unit.INSTANCE, callback.invoke(new camerax.CameraOperationException(2)));
        assertEquals(kotlin.Unit.INSTANCE, callback.invoke(null));
        assertTrue(requestControl.parameters.isEmpty());
        // Code 3 restarts both components: usage returns to 0, flash to 2, the state holds
        // requestControl and it sends the defaults 1, 4, 1.
        callback.invoke(new camerax.CameraOperationException(3));
        assertEquals(List.of(0, 2, requestControl), List.of(tracker.videoUsage.getValue(), state.flashMode, state.requestControl));
        assertEquals(List.of(1, 4, 1), sent());
    }

    @Test
    public void bindsTheTargetWithTheHostsContext() {
        launcher.CameraBinder binder = new launcher.CameraBinder();
        camerax.CameraTarget target = new camerax.CameraTarget() {};
        // With the application passed in, invoke returns null and the binder records the
        // application for the target. With null passed in, invoke throws IllegalStateException.
        assertEquals(null, new ActionCallback(binder, target, new androidx.fragment.app.M_2(RuntimeEnvironment.getApplication())).invoke(null));
        assertEquals(RuntimeEnvironment.getApplication(), binder.bindings.get(target));
        assertThrows(IllegalStateException.class, () -> new ActionCallback(binder, target, new androidx.fragment.app.M_2(null)).invoke(null));
    }

    @Test
    public void resultsAreForwardedAndCancellationStaysCancellation() throws Exception {
        CompletableDeferred deferred = CompletableDeferredKt.CompletableDeferred((Job) null);
        deferred.complete("value");
        List<Object> consumed = new ArrayList<>();
        CompletableDeferred sink = CompletableDeferredKt.CompletableDeferred((Job) null);
        sink.invokeOnCompletion(cause -> {
            consumed.add("sink done");
            return null;
        });
        // A completed deferred's value reaches the consumer before the sink completes, hence the
        // order in the list.
        new ActionCallback(deferred, sink, consumed::add).invoke(null);
        assertEquals(List.of("value", "sink done"), consumed);
        CompletableDeferred destination = CompletableDeferredKt.CompletableDeferred((Job) null);
        // Kind 6 copies the value into destination.
        new CallbackAdapter(deferred, destination, 6).invoke(null);
        assertEquals("value", destination.getCompleted());
        // With no cause, the future resolves with the deferred's value.
        assertEquals("value", completedBy(deferred, null).get(5, TimeUnit.SECONDS));
        CancellationException cancelled = new CancellationException();
        CompletableDeferred viaAction = CompletableDeferredKt.CompletableDeferred((Job) null), viaAdapter = CompletableDeferredKt.CompletableDeferred((Job) null);
        // A CancellationException cause is passed through unchanged: both deferreds rethrow the
        // same instance.
        new ActionCallback(deferred, viaAction, consumed::add).invoke(cancelled);
        new CallbackAdapter(deferred, viaAdapter, 6).invoke(cancelled);
        assertEquals(List.of(cancelled, cancelled), List.of(assertThrows(CancellationException.class, viaAction::getCompleted), assertThrows(CancellationException.class, viaAdapter::getCompleted)));
        // Cancellation cancels the future. Any other cause fails it, with that cause wrapped in
        // ExecutionException.
        assertTrue(completedBy(deferred, cancelled).isCancelled());
        Future<Object> failed = completedBy(deferred, new IllegalStateException());
        assertTrue(assertThrows(ExecutionException.class, () -> failed.get(5, TimeUnit.SECONDS)).getCause() instanceof IllegalStateException);
    }

    static Future<Object> completedBy(CompletableDeferred deferred, Throwable cause) {
        // Kind 7 completes a CallbackToFutureAdapter completer from the deferred and the cause.
        // getFuture runs the lambda at once.
        return CallbackToFutureAdapter.getFuture(completer -> new CallbackAdapter(completer, deferred, 7).invoke(cause));
    }

    @Test
    public void cleanUpsRunOnCompletion() {
        RequestTracker tracker = new RequestTracker();
        CompletableDeferred job = CompletableDeferredKt.CompletableDeferred((Job) null);
        tracker.track(job);
        assertEquals(Set.of(job), tracker.pendingJobs);
        // Completing the job runs the tracker's handler, which removes it.
        job.complete(null);
        assertTrue(tracker.pendingJobs.isEmpty());
        List<Object> ran = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper());
        RunnableAdapter posted = new RunnableAdapter(scope, () -> ran.add("ran"), 3);
        handler.post(posted);
        // Kind 2 removes the posted runnable from the handler before the looper runs, so "ran"
        // never appears in the final list.
        new CallbackAdapter(new handlers.HandlerContext(handler), posted, 2).invoke(null);
        MutexImpl mutex = new MutexImpl(true);
        // Kind 3 releases the locked mutex, so the second unlock throws.
        new CallbackAdapter(mutex, new sync.MutexWaiter() {}, 3).invoke(null);
        assertThrows(IllegalStateException.class, () -> mutex.unlock(null));
        listeners.ListenerRegistry registry = new listeners.ListenerRegistry();
        listeners.RequestListener listener = new listeners.RequestListener() {};
        registry.addListener(listener);
        // Kind 8 removes the listener from the registry.
        new CallbackAdapter(new listeners.ListenerRegistration(registry), listener, 8).invoke(null);
        assertTrue(registry.listeners.isEmpty());
        // Kind 1 posts to the handler, so the task runs only when the main looper is idled.
        new ExecutorAdapter(handler, 1).execute(() -> ran.add("posted"));
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("posted"), ran);
    }

    @Test
    public void useCaseConfigsMergeAndSuppliersReadTheParams() throws Exception {
        Map<Object, Object> pairs = new HashMap<>();
        camerax.UseCase useCase = useCase(1);
        // The use case's pair of extended and default configs.
        pairs.put(useCase, new configs.ConfigPair(new UseCaseConfig(Map.of("both", "extended")), new UseCaseConfig(Map.of("default", 0, "own", 0))));
        impl.CameraInfoInternal info = (impl.CameraInfoInternal) new ValueSupplier(params(new int[0], new int[0]), 0).get();
        // The merge takes "default" from the defaults, "own" from the use case's own config (1
        // over 0), and "both" from the extended config over the own value.
        assertEquals(Map.of("default", 0, "own", 1, "both", "extended"), ((UseCaseConfig) new CallbackAdapter(pairs, info, 4).invoke(useCase)).options);
        // A separately built use case is not found in the map, so the call throws
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new CallbackAdapter(pairs, info, 4).invoke(useCase(1)));
        // Supplier kind 0 gives camera info with id "0", and kind 1 gives 1.
        assertEquals(List.of("0", 1), List.of(info.cameraId, new ValueSupplier(params(new int[0], new int[0]), 1).get()));
        CountDownLatch ran = new CountDownLatch(1);
        // Kind 2 runs the task, possibly on another thread, so the test waits on a latch.
        new ExecutorAdapter(new org.apache.tika.metadata.Metadata(), 2).execute(ran::countDown);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }
}
