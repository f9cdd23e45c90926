// Stand-in for the camera library's capture config: its template type, -1 when none is set.
package impl;

public final class CaptureConfig {
    public final int templateType;

    public CaptureConfig(int templateType) {
        this.templateType = templateType;
    }
}
