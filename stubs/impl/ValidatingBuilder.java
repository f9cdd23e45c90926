// Stand-in for the camera library's session config builder that merges the configs it is given.
package impl;

public final class ValidatingBuilder {
    private boolean valid = true;
    private int templateType = -1;

    public void add(SessionConfig sessionConfig) {
        if (sessionConfig == null) {
            this.valid = false;
            return;
        }
        CaptureConfig captureConfig = sessionConfig.repeatingCaptureConfig;
        if (captureConfig != null && priority(captureConfig.templateType) > priority(this.templateType)) {
            this.templateType = captureConfig.templateType;
        }
    }

    /** Record (3) over preview (1) over any other set template over none. */
    private static int priority(int templateType) {
        return templateType == 3 ? 3 : templateType == 1 ? 2 : templateType == -1 ? 0 : 1;
    }

    public boolean isValid() {
        return this.valid;
    }

    public SessionConfig build() {
        return new SessionConfig(new CaptureConfig(this.templateType));
    }
}
