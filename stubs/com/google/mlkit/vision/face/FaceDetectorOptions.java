// Stand-in for ML Kit's face detector options; the stand-in detector uses only the size and tracking.
package com.google.mlkit.vision.face;

public final class FaceDetectorOptions {
    public static final int PERFORMANCE_MODE_FAST = 1;
    public static final int PERFORMANCE_MODE_ACCURATE = 2;
    public static final int CLASSIFICATION_MODE_NONE = 1;
    public static final int CLASSIFICATION_MODE_ALL = 2;
    public static final int LANDMARK_MODE_NONE = 1;
    public static final int LANDMARK_MODE_ALL = 2;
    public static final int CONTOUR_MODE_NONE = 1;
    public static final int CONTOUR_MODE_ALL = 2;

    public float minFaceSize = 0.1f;
    public boolean trackingEnabled;

    public static final class Builder {
        private final FaceDetectorOptions options = new FaceDetectorOptions();

        /**
         * These four mode setters ignore their argument here, while ML Kit's builder records each
         * mode.
         */
        public Builder setClassificationMode(int mode) {
            return this;
        }

        public Builder setLandmarkMode(int mode) {
            return this;
        }

        public Builder setContourMode(int mode) {
            return this;
        }

        public Builder setPerformanceMode(int mode) {
            return this;
        }

        public Builder setMinFaceSize(float minFaceSize) {
            this.options.minFaceSize = minFaceSize;
            return this;
        }

        public Builder enableTracking() {
            this.options.trackingEnabled = true;
            return this;
        }

        public FaceDetectorOptions build() {
            return this.options;
        }
    }
}
