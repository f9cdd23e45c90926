package app.camera;

import util.Atomics;
import util.Logging;

import android.util.Log;

public final class VideoUsageTracker implements ControlComponent {
    /**
     * Starts at zero. In this class only reset writes it.
     */
    public final atomic.AtomicInt videoUsage = Atomics.atomic(0);

    @Override // ControlComponent
    public final void reset() {
        this.videoUsage.value = 0;
        if (Logging.isDebugEnabled("CXCP")) {
            Log.d("CXCP", "reset: videoUsage = 0");
        }
    }

    /**
     * Receiving a request control leaves the counter unchanged.
     */
    @Override // ControlComponent
    public final void onRequestControl(RequestControl requestControl) {
    }
}
