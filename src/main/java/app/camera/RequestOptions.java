package app.camera;

/** Options of a parameter change on the repeating request. */
public final class RequestOptions {
    public static final RequestOptions DEFAULTS = new RequestOptions();
}
