// Stand-in for ML Kit's detected face: a box and an optional tracking id, nothing classified.
package com.google.mlkit.vision.face;

import android.graphics.Rect;

public final class Face {
    private final Rect boundingBox;
    private final Integer trackingId;

    public Face(Rect boundingBox, Integer trackingId) {
        this.boundingBox = boundingBox;
        this.trackingId = trackingId;
    }

    public Rect getBoundingBox() {
        return this.boundingBox;
    }

    /**
     * Head angles are always 0, and contours, landmarks and probabilities are always null here,
     * whereas ML Kit reports detected ones.
     */
    public float getHeadEulerAngleX() {
        return 0f;
    }

    public float getHeadEulerAngleY() {
        return 0f;
    }

    public float getHeadEulerAngleZ() {
        return 0f;
    }

    public Float getSmilingProbability() {
        return null;
    }

    public Float getLeftEyeOpenProbability() {
        return null;
    }

    public Float getRightEyeOpenProbability() {
        return null;
    }

    public Integer getTrackingId() {
        return this.trackingId;
    }

    public FaceContour getContour(int contourType) {
        return null;
    }

    public FaceLandmark getLandmark(int landmarkType) {
        return null;
    }
}
