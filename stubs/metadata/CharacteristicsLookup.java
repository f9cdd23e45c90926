// Stand-in for the camera library's lens facing lookup.
package metadata;

import android.hardware.camera2.CameraCharacteristics;

public final class CharacteristicsLookup {
    public static Integer resolve(CameraCharacteristicsInfo info) {
        return info.get(CameraCharacteristics.LENS_FACING);
    }
}
