// Stand-in for the camera library's request listener (a marker here).
package listeners;

public interface RequestListener {
}
