/*
 * Bundles nine small completion and mapping callbacks into one Function1, selected by kind and fed
 * by the two captured args. Several kinds pass a Deferred's outcome on: to a list of pending
 * CompletableDeferreds, which are then removed from ControlState, to another CompletableDeferred,
 * or to a CallbackToFutureAdapter completer. Others undo a registration when work ends: they
 * remove a job from a RequestTracker, a runnable from a handler or a listener from a registry, or
 * they unlock a mutex. Kind 4 merges a use case's configs, and kind 5 turns ML Kit faces into maps
 * sent back through a Flutter MethodChannel result.
 */
package app.camera;

import android.graphics.Rect;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceContour;
import com.google.mlkit.vision.face.FaceLandmark;

import app.facedetect.FaceDetectorPlugin;
import io.flutter.plugin.common.MethodChannel;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.JobSupport;
import kotlinx.coroutines.sync.MutexImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;

public final class CallbackAdapter implements Function1 {
    /**
     * Values 0 to 7 each pick their own branch in invoke; any other value runs the
     * listener-removal branch.
     */
    public final int kind;
    public final Object arg0;
    public final Object arg1;

    public CallbackAdapter(Object arg0, Object arg1, int kind) {
        this.kind = kind;
        this.arg0 = arg0;
        this.arg1 = arg1;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Throwable error = (Throwable) obj;
                List list = (List) this.arg0;
                ControlState controlState = (ControlState) this.arg1;
                // A non-null throwable fails every deferred in the snapshot with that same error,
                // cancellation included, whereas kinds 6 and 7 handle CancellationException
                // separately; a null input completes each deferred with Unit.
                if (error != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        ((CompletableDeferred) it.next()).completeExceptionally(error);
                    }
                } else {
                    Iterator it2 = list.iterator();
                    while (it2.hasNext()) {
                        ((CompletableDeferred) it2.next()).complete(Unit.INSTANCE);
                    }
                }
                // Only the deferreds in this snapshot are removed under the lock; any added to
                // pendingResults after the snapshot was taken stay pending.
                synchronized (controlState.lock) {
                    controlState.pendingResults.removeAll(list);
                }
                return Unit.INSTANCE;
            case 1:
                RequestTracker requestTracker = (RequestTracker) this.arg0;
                JobSupport job = (JobSupport) this.arg1;
                // Removes the finished job while holding the tracker's lock, so the removal does
                // not overlap other code that holds that lock.
                synchronized (requestTracker.lock) {
                    requestTracker.pendingJobs.remove(job);
                }
                return Unit.INSTANCE;
            case 2:
                ((handlers.HandlerContext) this.arg0).handler.removeCallbacks((RunnableAdapter) this.arg1);
                return Unit.INSTANCE;
            case 3:
                ((sync.MutexWaiter) this.arg1).getClass();
                ((MutexImpl) this.arg0).unlock(null);
                return Unit.INSTANCE;
            case 4:
                camerax.UseCase useCase = (camerax.UseCase) obj;
                Intrinsics.checkNotNullParameter(useCase, "it");
                // Every use case passed in needs an entry in the map; a missing one throws
                // IllegalArgumentException, so no merge is attempted with null configs.
                Object value = ((HashMap) this.arg0).get(useCase);
                if (value == null) {
                    throw new IllegalArgumentException("Required value was null.");
                }
                configs.ConfigPair configPair = (configs.ConfigPair) value;
                // Merges the use case's config with the camera info held in arg1 and with the
                // pair's extended and default configs; the merged config is what invoke returns.
                impl.UseCaseConfig merged = useCase.mergeConfigs((impl.CameraInfoInternal) this.arg1, configPair.extendedConfig, configPair.defaultConfig);
                Intrinsics.checkNotNullExpressionValue(merged, "mergeConfigs(...)");
                return merged;
            case 5:
                List<Face> faces = (List) obj;
                Intrinsics.checkNotNull(faces);
                // The list is presized to the number of faces, because the input is a List; the
                // default of 10 is only for inputs that are not collections.
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(faces, 10));
                for (Face face : faces) {
                    // Each face becomes one map whose rect, Euler angle, landmarks and contours
                    // keys are always present.
                    Map faceMap = MapsKt.createMapBuilder();
                    Rect boundingBox = face.getBoundingBox();
                    Intrinsics.checkNotNullExpressionValue(boundingBox, "getBoundingBox(...)");
                    faceMap.put("rect", MapsKt.mapOf(new Pair("left", Integer.valueOf(boundingBox.left)), new Pair("top", Integer.valueOf(boundingBox.top)), new Pair("right", Integer.valueOf(boundingBox.right)), new Pair("bottom", Integer.valueOf(boundingBox.bottom))));
                    faceMap.put("headEulerAngleX", Float.valueOf(face.getHeadEulerAngleX()));
                    faceMap.put("headEulerAngleY", Float.valueOf(face.getHeadEulerAngleY()));
                    faceMap.put("headEulerAngleZ", Float.valueOf(face.getHeadEulerAngleZ()));
                    // The probability and trackingId keys are left out rather than set to null
                    // when ML Kit returns null, so whoever reads the map must treat them as
                    // optional.
                    Float smilingProbability = face.getSmilingProbability();
                    if (smilingProbability != null) {
                        faceMap.put("smilingProbability", smilingProbability);
                    }
                    Float leftEyeOpenProbability = face.getLeftEyeOpenProbability();
                    if (leftEyeOpenProbability != null) {
                        faceMap.put("leftEyeOpenProbability", leftEyeOpenProbability);
                    }
                    Float rightEyeOpenProbability = face.getRightEyeOpenProbability();
                    if (rightEyeOpenProbability != null) {
                        faceMap.put("rightEyeOpenProbability", rightEyeOpenProbability);
                    }
                    Integer trackingId = face.getTrackingId();
                    if (trackingId != null) {
                        faceMap.put("trackingId", trackingId);
                    }
                    FaceDetectorPlugin faceDetectorPlugin = (FaceDetectorPlugin) this.arg1;
                    // The getClass call is just a null check on the plugin, since the landmark and
                    // contour helpers are called statically.
                    faceDetectorPlugin.getClass();
                    // Ten landmark keys, each mapped to whatever getLandmarkPosition returns for
                    // that point.
                    faceMap.put("landmarks", MapsKt.mapOf(new Pair("bottomMouth", FaceDetectorPlugin.getLandmarkPosition(face, FaceLandmark.MOUTH_BOTTOM)), new Pair("rightMouth", FaceDetectorPlugin.getLandmarkPosition(face, FaceLandmark.MOUTH_RIGHT)), new Pair("leftMouth", FaceDetectorPlugin.getLandmarkPosition(face, FaceLandmark.MOUTH_LEFT)), new Pair("rightEye", FaceDetectorPlugin.getLandmarkPosition(face, FaceLandmark.RIGHT_EYE)), new Pair("leftEye", FaceDetectorPlugin.getLandmarkPosition(face, FaceLandmark.LEFT_EYE)), new Pair("rightEar", FaceDetectorPlugin.getLandmarkPosition(face, FaceLandmark.RIGHT_EAR)), new Pair("leftEar", FaceDetectorPlugin.getLandmarkPosition(face, FaceLandmark.LEFT_EAR)), new Pair("rightCheek", FaceDetectorPlugin.getLandmarkPosition(face, FaceLandmark.RIGHT_CHEEK)), new Pair("leftCheek", FaceDetectorPlugin.getLandmarkPosition(face, FaceLandmark.LEFT_CHEEK)), new Pair("noseBase", FaceDetectorPlugin.getLandmarkPosition(face, FaceLandmark.NOSE_BASE))));
                    // Fifteen contour keys, each mapped to the result of getContourPoints for that
                    // contour.
                    faceMap.put("contours", MapsKt.mapOf(new Pair("face", FaceDetectorPlugin.getContourPoints(face, FaceContour.FACE)), new Pair("leftEyebrowTop", FaceDetectorPlugin.getContourPoints(face, FaceContour.LEFT_EYEBROW_TOP)), new Pair("leftEyebrowBottom", FaceDetectorPlugin.getContourPoints(face, FaceContour.LEFT_EYEBROW_BOTTOM)), new Pair("rightEyebrowTop", FaceDetectorPlugin.getContourPoints(face, FaceContour.RIGHT_EYEBROW_TOP)), new Pair("rightEyebrowBottom", FaceDetectorPlugin.getContourPoints(face, FaceContour.RIGHT_EYEBROW_BOTTOM)), new Pair("leftEye", FaceDetectorPlugin.getContourPoints(face, FaceContour.LEFT_EYE)), new Pair("rightEye", FaceDetectorPlugin.getContourPoints(face, FaceContour.RIGHT_EYE)), new Pair("upperLipTop", FaceDetectorPlugin.getContourPoints(face, FaceContour.UPPER_LIP_TOP)), new Pair("upperLipBottom", FaceDetectorPlugin.getContourPoints(face, FaceContour.UPPER_LIP_BOTTOM)), new Pair("lowerLipTop", FaceDetectorPlugin.getContourPoints(face, FaceContour.LOWER_LIP_TOP)), new Pair("lowerLipBottom", FaceDetectorPlugin.getContourPoints(face, FaceContour.LOWER_LIP_BOTTOM)), new Pair("noseBridge", FaceDetectorPlugin.getContourPoints(face, FaceContour.NOSE_BRIDGE)), new Pair("noseBottom", FaceDetectorPlugin.getContourPoints(face, FaceContour.NOSE_BOTTOM)), new Pair("leftCheek", FaceDetectorPlugin.getContourPoints(face, FaceContour.LEFT_CHEEK)), new Pair("rightCheek", FaceDetectorPlugin.getContourPoints(face, FaceContour.RIGHT_CHEEK))));
                    // The whole list goes out as one success reply after every face has been
                    // converted; an empty input sends an empty list.
                    arrayList.add(MapsKt.build(faceMap));
                }
                ((MethodChannel.Result) this.arg0).success(arrayList);
                return Unit.INSTANCE;
            case 6:
                Throwable completionError = (Throwable) obj;
                Deferred deferred = (Deferred) this.arg0;
                Intrinsics.checkNotNullParameter(deferred, "<this>");
                CompletableDeferred destination = (CompletableDeferred) this.arg1;
                Intrinsics.checkNotNullParameter(destination, "destination");
                // The source deferred's outcome is copied to destination: cancellation stays
                // cancellation, any other error fails it, and on success the completed value is
                // passed across.
                if (completionError != null) {
                    if (completionError instanceof CancellationException) {
                        destination.cancel((CancellationException) completionError);
                    } else {
                        destination.completeExceptionally(completionError);
                    }
                } else {
                    destination.complete(deferred.getCompleted());
                }
                return Unit.INSTANCE;
            case 7:
                Throwable futureError = (Throwable) obj;
                CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) this.arg0;
                // Maps the outcome the same way onto a ListenableFuture completer: setCancelled
                // for cancellation, setException for other errors, and the deferred's value on
                // success.
                if (futureError != null) {
                    if (futureError instanceof CancellationException) {
                        completer.setCancelled();
                    } else {
                        completer.setException(futureError);
                    }
                } else {
                    completer.set(((Deferred) this.arg1).getCompleted());
                }
                return Unit.INSTANCE;
            default:
                // Removes the captured listener from the registration's registry; the invoke
                // argument is ignored.
                listeners.ListenerRegistration registration = (listeners.ListenerRegistration) this.arg0;
                registration.registry.removeListener((listeners.RequestListener) this.arg1);
                return Unit.INSTANCE;
        }
    }
}
