// Stand-in for the camera library's conversion of camera params to camera info.
package helpers;

import app.camera.CameraParams;
import impl.CameraInfoInternal;

public final class ParamsConverter {
    public static CameraInfoInternal convert(CameraParams params) {
        return new CameraInfoInternal(params.cameraConfig.cameraId);
    }
}
