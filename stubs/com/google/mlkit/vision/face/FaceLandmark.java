// Stand-in for ML Kit's face landmark: its type constants and position.
package com.google.mlkit.vision.face;

import android.graphics.PointF;

/**
 * Keeps only the position, while ML Kit's FaceLandmark also reports its own type through
 * getLandmarkType.
 */
public final class FaceLandmark {
    public static final int MOUTH_BOTTOM = 1;
    public static final int MOUTH_RIGHT = 2;
    public static final int MOUTH_LEFT = 3;
    public static final int RIGHT_EYE = 4;
    public static final int LEFT_EYE = 5;
    public static final int RIGHT_EAR = 6;
    public static final int LEFT_EAR = 7;
    public static final int RIGHT_CHEEK = 8;
    public static final int LEFT_CHEEK = 9;
    public static final int NOSE_BASE = 10;

    private final PointF position;

    public FaceLandmark(PointF position) {
        this.position = position;
    }

    public PointF getPosition() {
        return this.position;
    }
}
