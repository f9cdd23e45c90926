// Stand-in for a camera library target that is bound to a context (a marker here).
package camerax;

public interface CameraTarget {
}
