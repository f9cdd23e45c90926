// Stand-in for the camera library's operation failure, with its error code.
package camerax;

public final class CameraOperationException extends RuntimeException {
    public final int errorCode;

    public CameraOperationException(int errorCode) {
        super("Camera operation failed with error code " + errorCode);
        this.errorCode = errorCode;
    }
}
