// Stand-in for the camera library's session config: its repeating capture config.
package impl;

public final class SessionConfig {
    public final CaptureConfig repeatingCaptureConfig;

    public SessionConfig(CaptureConfig repeatingCaptureConfig) {
        this.repeatingCaptureConfig = repeatingCaptureConfig;
    }
}
