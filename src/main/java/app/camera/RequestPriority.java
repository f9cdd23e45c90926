package app.camera;

/** Priority of a parameter change on the repeating request. */
public enum RequestPriority {
    DEFAULT
}
