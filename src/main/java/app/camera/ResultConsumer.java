package app.camera;

/** Receives a deferred's value; the caller hands one in. */
public interface ResultConsumer {
    void accept(Object value);
}
