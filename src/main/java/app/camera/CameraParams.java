/*
 * Immutable pair of a camera config and its characteristics; the constructor rejects a null value
 * for either argument by throwing Kotlin's null-check exceptions.
 */
package app.camera;

import kotlin.jvm.internal.Intrinsics;
import metadata.CameraCharacteristicsInfo;

public final class CameraParams {
    public final scopes.CameraConfig cameraConfig;
    public final CameraCharacteristicsInfo characteristics;

    public CameraParams(scopes.CameraConfig cameraConfig, CameraCharacteristicsInfo characteristics) {
        Intrinsics.checkNotNullParameter(cameraConfig, "cameraConfig");
        this.cameraConfig = cameraConfig;
        Intrinsics.checkNotNull(characteristics);
        this.characteristics = characteristics;
    }
}
