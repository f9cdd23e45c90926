package app.camera;

import kotlin.Unit;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Job;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stands in for the camera device's repeating request: the parameters it is sent with. */
public class RequestControl {
    public final Map parameters = new LinkedHashMap();

    public CompletableDeferred setParameters(Map values, RequestPriority priority, RequestOptions options) {
        synchronized (this.parameters) {
            this.parameters.putAll(values);
        }
        CompletableDeferred sink = CompletableDeferredKt.CompletableDeferred((Job) null);
        sink.complete(Unit.INSTANCE);
        return sink;
    }
}
