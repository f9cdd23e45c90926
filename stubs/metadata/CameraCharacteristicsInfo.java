// Stand-in for the camera library's characteristics: values by CameraCharacteristics key.
package metadata;

import android.hardware.camera2.CameraCharacteristics;

import java.util.Map;

public final class CameraCharacteristicsInfo {
    private final Map<CameraCharacteristics.Key<?>, Object> values;

    public CameraCharacteristicsInfo(Map values) {
        this.values = values;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(CameraCharacteristics.Key<T> key) {
        return (T) this.values.get(key);
    }
}
