package app.callbacks;

import com.google.android.gms.tasks.OnFailureListener;

import io.flutter.plugin.common.MethodChannel;

/** Answers a failed detection on the method channel (kind 6, the only one used). */
public final class ErrorCallback implements OnFailureListener {
    public final MethodChannel.Result result;
    public final int kind;

    public ErrorCallback(MethodChannel.Result result, int kind) {
        this.result = result;
        this.kind = kind;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception e) {
        this.result.error("FaceDetectorError", e.toString(), null);
    }
}
