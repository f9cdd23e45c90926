package app.camera;

import coroutines.ContinuationSink;
import kotlin.Unit;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stands in for the camera device's repeating request: the parameters it is sent with. */
public class RequestControl {
    public final Map parameters = new LinkedHashMap();

    public ContinuationSink setParameters(Map values, RequestPriority priority, RequestOptions options) {
        synchronized (this.parameters) {
            this.parameters.putAll(values);
        }
        ContinuationSink sink = new ContinuationSink();
        sink.complete(Unit.INSTANCE);
        return sink;
    }
}
