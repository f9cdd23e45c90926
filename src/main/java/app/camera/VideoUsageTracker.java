/*
 * Control component holding a video-usage counter that starts at zero. reset puts it back to zero
 * and logs under the CXCP tag when debug logging is on, and a new RequestControl leaves it
 * unchanged.
 */
package app.camera;

import android.util.Log;

import kotlinx.atomicfu.AtomicFU;
import kotlinx.atomicfu.AtomicInt;
import util.Logging;

public final class VideoUsageTracker implements ControlComponent {
    public final AtomicInt videoUsage = AtomicFU.atomic(0);

    @Override // ControlComponent
    public final void reset() {
        this.videoUsage.setValue(0);
        if (Logging.isDebugEnabled("CXCP")) {
            Log.d("CXCP", "reset: videoUsage = 0");
        }
    }

    @Override // ControlComponent
    public final void onRequestControl(RequestControl requestControl) {
    }
}
