// Stand-in for the camera library's binder: records which context each target is bound with.
package launcher;

import android.content.Context;

import camerax.CameraTarget;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CameraBinder {
    public final Map<CameraTarget, Context> bindings = new LinkedHashMap<>();

    public void bind(CameraTarget target, Context context) {
        this.bindings.put(target, context);
    }
}
