// Stand-in for the camera library's camera info.
package impl;

public final class CameraInfoInternal {
    public final String cameraId;

    public CameraInfoInternal(String cameraId) {
        this.cameraId = cameraId;
    }
}
