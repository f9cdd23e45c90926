// Stand-in for ML Kit's input image: keeps the size and the pixels' brightness (luma).
package com.google.mlkit.vision.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class InputImage {
    public final int width;
    public final int height;
    /** One brightness byte a pixel, row by row; a byte image keeps its own bytes (luma plane first). */
    public final byte[] luma;

    private InputImage(int width, int height, byte[] luma) {
        this.width = width;
        this.height = height;
        this.luma = luma;
    }

    /**
     * Ignores rotation and format and keeps the bytes without a length check, while ML Kit's
     * version accepts only the NV21 and YV12 formats.
     */
    public static InputImage fromByteArray(byte[] bytes, int width, int height, int rotation, int format) {
        return new InputImage(width, height, bytes);
    }

    public static InputImage fromBitmap(Bitmap bitmap, int rotation) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] luma = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            luma[i] = (byte) ((((p >> 16) & 0xFF) * 299 + ((p >> 8) & 0xFF) * 587 + (p & 0xFF) * 114) / 1000);
        }
        return new InputImage(width, height, luma);
    }

    public static InputImage fromFilePath(Context context, Uri uri) throws IOException {
        byte[] data = Files.readAllBytes(Paths.get(uri.getPath()));
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            throw new IOException("Cannot decode image: " + uri);
        }
        return fromBitmap(bitmap, 0);
    }
}
