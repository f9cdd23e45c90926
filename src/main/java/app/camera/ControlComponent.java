package app.camera;

/** A camera control part that is reset and handed the request control when the camera (re)starts. */
public interface ControlComponent {
    void reset();

    void onRequestControl(RequestControl requestControl);
}
