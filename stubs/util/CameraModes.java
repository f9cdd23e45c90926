// Stand-in for the camera library's available-mode lookups.
package util;

import android.hardware.camera2.CameraCharacteristics;

import metadata.CameraCharacteristicsInfo;

import java.util.ArrayList;
import java.util.List;

public final class CameraModes {
    private static List<Integer> modes(CameraCharacteristicsInfo info, CameraCharacteristics.Key<int[]> key) {
        List<Integer> list = new ArrayList<>();
        int[] values = info.get(key);
        if (values != null) {
            for (int value : values) {
                list.add(value);
            }
        }
        return list;
    }

    public static List<Integer> getAvailableAfModes(CameraCharacteristicsInfo info) {
        return modes(info, CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
    }

    public static List<Integer> getAvailableAwbModes(CameraCharacteristicsInfo info) {
        return modes(info, CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES);
    }

    /** The mode when listed, else 1 (on) when listed, else 0 (off). */
    public static int getSupportedAeMode(CameraCharacteristicsInfo info, int mode) {
        List<Integer> available = modes(info, CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES);
        return available.contains(mode) ? mode : available.contains(1) ? 1 : 0;
    }
}
