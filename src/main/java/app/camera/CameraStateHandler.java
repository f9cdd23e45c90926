/*
 * Keeps the camera scope and an ordered list of control components. A restart walks the list,
 * resetting each component and then handing it the new request control.
 */
package app.camera;

import java.util.List;

/** Holds the control components and restarts them on a request control. */
public final class CameraStateHandler {
    public final CameraScope cameraScope;
    public final List<ControlComponent> components;

    public CameraStateHandler(CameraScope cameraScope, List<ControlComponent> components) {
        this.cameraScope = cameraScope;
        this.components = components;
    }

    /**
     * Reset comes first, so a component sends its defaults, not leftover settings, to the new
     * control.
     */
    public final void restart(RequestControl requestControl) {
        for (ControlComponent component : this.components) {
            component.reset();
            component.onRequestControl(requestControl);
        }
    }
}
