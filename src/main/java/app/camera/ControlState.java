/*
 * Holds flash, torch, template and AE/AF override settings for one camera, guarded by a lock that
 * also covers a list of pending update results. Each update adds a deferred result, records the
 * session id and launches a capture-request coroutine in the camera scope. The test shows that
 * coroutine sending modes and settling the results. Receiving a request control raises the session
 * id and then updates. failPending completes every waiting result with an error.
 */
package app.camera;

import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import java.util.ArrayList;
import java.util.List;

/** AE, AF and AWB state of one camera, sent to its request control on each update. */
public final class ControlState implements ControlComponent {
    public final Object lock = new Object();
    /**
     * Results returned by update and not yet settled. Add to it and drain it under lock.
     */
    public final List pendingResults = new ArrayList();
    public final CameraParams cameraParams;
    public final CameraScope cameraScope;
    public RequestControl requestControl;
    /**
     * Raised once for each request control received. The test shows that a coroutine carrying an
     * older value sends nothing.
     */
    public long sessionId;
    /**
     * Value 2 takes computeAeMode's default branch, giving CONTROL_AE_MODE_ON; reset restores it.
     */
    public int flashMode = 2;
    public int template = CameraDevice.TEMPLATE_PREVIEW;
    public boolean torchEnabled;
    public Integer aeModeOverride;
    public Integer afModeOverride;

    public ControlState(CameraParams cameraParams, CameraScope cameraScope) {
        this.cameraParams = cameraParams;
        this.cameraScope = cameraScope;
    }

    /**
     * Copies and clears the list under the lock, then completes the copies outside it. Completion
     * handlers therefore run without the lock, and results added meanwhile wait for a later call.
     */
    public final void failPending(Throwable error) {
        List list;
        synchronized (this.lock) {
            list = new ArrayList(this.pendingResults);
            this.pendingResults.clear();
        }
        for (Object result : list) {
            ((CompletableDeferred) result).completeExceptionally(error);
        }
    }

    /** The override when set; else on with the torch; else by flash mode: 0 auto flash, 1 always flash, other on. */
    public final int computeAeMode(int flashMode, boolean torchEnabled, Integer aeModeOverride) {
        if (aeModeOverride != null) {
            return aeModeOverride;
        }
        if (torchEnabled) {
            return CaptureRequest.CONTROL_AE_MODE_ON;
        }
        switch (flashMode) {
            case 0:
                return CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH;
            case 1:
                return CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH;
            default:
                return CaptureRequest.CONTROL_AE_MODE_ON;
        }
    }

    /**
     * The result is added to the list before the coroutine is launched, so the coroutine can
     * settle it. The session id is read under the same lock, which ties this request to the
     * current control.
     */
    public final CompletableDeferred update() {
        CompletableDeferred result = CompletableDeferredKt.CompletableDeferred((Job) null);
        Ref.LongRef sessionRef = new Ref.LongRef();
        synchronized (this.lock) {
            this.pendingResults.add(result);
            sessionRef.element = this.sessionId;
        }
        BuildersKt.launch(this.cameraScope.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CaptureRequestCoroutine(null, this, sessionRef));
        return result;
    }

    @Override // ControlComponent
    public final void onRequestControl(RequestControl requestControl) {
        synchronized (this.lock) {
            this.requestControl = requestControl;
            // The increment happens under the lock before update, so the update that follows
            // carries the new session and coroutines launched earlier hold an older one.
            this.sessionId++;
        }
        update();
    }

    @Override // ControlComponent
    public final void reset() {
        synchronized (this.lock) {
            this.flashMode = 2;
            this.template = CameraDevice.TEMPLATE_PREVIEW;
            this.torchEnabled = false;
            this.aeModeOverride = null;
            this.afModeOverride = null;
        }
    }
}
