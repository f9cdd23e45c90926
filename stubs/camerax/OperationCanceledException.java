// Stand-in for the camera library's cancelled-operation failure.
package camerax;

public final class OperationCanceledException extends Exception {
    public OperationCanceledException(String message) {
        super(message);
    }
}
