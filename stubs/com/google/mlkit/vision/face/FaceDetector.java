// Stand-in for ML Kit's face detector; no face model: it finds the box around the bright pixels.
package com.google.mlkit.vision.face;

import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

import java.util.ArrayList;
import java.util.List;

public final class FaceDetector {
    public final FaceDetectorOptions options;
    private int facesReported;

    public FaceDetector(FaceDetectorOptions options) {
        this.options = options;
    }

    /**
     * Unlike ML Kit's model, reports at most one face: the box around pixels brighter than 127,
     * kept only if it is at least minFaceSize times the image width.
     */
    public Task process(InputImage image) {
        Task task = new Task();
        int width = image.width;
        int height = image.height;
        if (image.luma.length < width * height) {
            task.setException(new IllegalArgumentException("Image holds fewer than " + width * height + " bytes"));
            return task;
        }
        int left = width, top = height, right = -1, bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if ((image.luma[y * width + x] & 0xFF) > 127) {
                    left = Math.min(left, x);
                    top = Math.min(top, y);
                    right = Math.max(right, x + 1);
                    bottom = Math.max(bottom, y + 1);
                }
            }
        }
        List<Face> faces = new ArrayList<>();
        if (right >= 0 && right - left >= this.options.minFaceSize * width) {
            Integer trackingId = this.options.trackingEnabled ? Integer.valueOf(this.facesReported++) : null;
            faces.add(new Face(new Rect(left, top, right, bottom), trackingId));
        }
        task.setResult(faces);
        return task;
    }

    public void close() {
    }
}
