/*
 * Coroutine body that sends the current AE, AF and AWB modes to the camera as a single parameter
 * update and settles the callers waiting on it. It reads the control state under its lock and does
 * nothing if the captured session id no longer matches. Each requested mode is narrowed to one the
 * camera's characteristics list before setParameters is called. When the returned Deferred
 * completes, CallbackAdapter kind 0 completes or fails a snapshot of the pending results and
 * removes them from the state.
 */
package app.camera;

import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Deferred;
import metadata.CameraCharacteristicsInfo;
import util.CameraModes;

import java.util.List;
import java.util.Map;

public final class CaptureRequestCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ControlState state;
    /**
     * Holds the session id to compare with ControlState.sessionId, so that a request queued for an
     * older session sends nothing.
     */
    public final Ref.LongRef sessionRef;

    public CaptureRequestCoroutine(Continuation completion, ControlState controlState, Ref.LongRef sessionRef) {
        super(2, completion);
        this.state = controlState;
        this.sessionRef = sessionRef;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh copy through create and runs its body once; the body has no suspension
        // points, so it finishes before invoke returns Unit.
        CaptureRequestCoroutine captureRequestCoroutine = (CaptureRequestCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        captureRequestCoroutine.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        // Copies share the same LongRef, so each run reads the session id as it is when the run
        // starts, not when the copy was made.
        return new CaptureRequestCoroutine(completion, this.state, this.sessionRef);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        boolean sameSession;
        ResultKt.throwOnFailure(obj);
        ControlState controlState = this.state;
        long sessionId = this.sessionRef.element;
        RequestControl requestControl = controlState.requestControl;
        // Without a RequestControl the camera is treated as inactive, and the pending results are
        // failed through failPending instead of being left waiting.
        if (requestControl == null) {
            controlState.failPending(new camerax.OperationCanceledException("Camera is not active."));
        } else {
            synchronized (controlState.lock) {
                sameSession = sessionId == controlState.sessionId;
            }
            // On a session mismatch nothing is sent and the pending results are left untouched.
            if (sameSession) {
                int flashMode;
                int template;
                boolean torchEnabled;
                Integer aeModeOverride;
                Integer afModeOverride;
                // All five fields are read in one locked block, so the modes come from a single
                // consistent snapshot.
                synchronized (controlState.lock) {
                    flashMode = controlState.flashMode;
                    template = controlState.template;
                    torchEnabled = controlState.torchEnabled;
                    aeModeOverride = controlState.aeModeOverride;
                    afModeOverride = controlState.afModeOverride;
                }
                // Combines flash mode, torch state and any AE override into one AE mode, which is
                // then narrowed to a supported mode when the parameters are built.
                int aeMode = controlState.computeAeMode(flashMode, torchEnabled, aeModeOverride);
                // Video recording uses continuous-video autofocus, other templates continuous-picture.
                int afMode = afModeOverride != null ? afModeOverride : template == CameraDevice.TEMPLATE_RECORD ? CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO : CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE;
                Pair[] pairArr = new Pair[3];
                pairArr[0] = new Pair(CaptureRequest.CONTROL_AE_MODE, CameraModes.getSupportedAeMode(controlState.cameraParams.characteristics, aeMode));
                CameraCharacteristicsInfo characteristics = controlState.cameraParams.characteristics;
                Intrinsics.checkNotNullParameter(characteristics, "<this>");
                // Fallback order is: the requested mode, then continuous-picture, then auto, then off. For
                // example, if continuous-video is requested and only off and auto are available, the result is auto.
                int supportedAfMode = CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE;
                if (CameraModes.getAvailableAfModes(characteristics).contains(Integer.valueOf(afMode))) {
                    supportedAfMode = afMode;
                } else if (!CameraModes.getAvailableAfModes(characteristics).contains(CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)) {
                    supportedAfMode = CameraModes.getAvailableAfModes(characteristics).contains(CaptureRequest.CONTROL_AF_MODE_AUTO) ? CaptureRequest.CONTROL_AF_MODE_AUTO : CaptureRequest.CONTROL_AF_MODE_OFF;
                }
                pairArr[1] = new Pair(CaptureRequest.CONTROL_AF_MODE, Integer.valueOf(supportedAfMode));
                // AWB uses auto when the camera lists it, otherwise off.
                pairArr[2] = new Pair(CaptureRequest.CONTROL_AWB_MODE, Integer.valueOf((CameraModes.getAvailableAwbModes(characteristics).contains(CaptureRequest.CONTROL_AWB_MODE_AUTO) || CameraModes.getAvailableAwbModes(characteristics).contains(CaptureRequest.CONTROL_AWB_MODE_AUTO)) ? CaptureRequest.CONTROL_AWB_MODE_AUTO : CaptureRequest.CONTROL_AWB_MODE_OFF));
                Map parameters = MapsKt.mapOf(pairArr);
                try {
                    // If setParameters throws straight away, the exception fails the pending
                    // results through failPending instead of escaping the coroutine.
                    Deferred deferred = requestControl.setParameters(parameters, RequestPriority.DEFAULT, RequestOptions.DEFAULTS);
                    List list;
                    // The pending list is copied after the request is issued, so this request's
                    // completion settles only results registered up to this point.
                    synchronized (controlState.lock) {
                        list = CollectionsKt.toList(controlState.pendingResults);
                    }
                    deferred.invokeOnCompletion(new CallbackAdapter(list, controlState, 0));
                } catch (Exception e) {
                    controlState.failPending(e);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
