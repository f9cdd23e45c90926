package app.camera;

/** The camera session a restart belongs to (a marker). */
public interface SessionHolder {
}
