package app.imaging

import android.graphics.Bitmap
import com.google.mlkit.vision.common.InputImage

/** Turns raw RGBA bytes, sized by the image's metadata, into an input image. */
object RawBitmapConverter {
  /** Null when the metadata lacks a size or the bytes are not width * height * 4. */
  fun toInputImage(jsonData: Map<String, Any>, bitmapData: ByteArray, rotation: Int): InputImage? {
    val metadata = jsonData["metadata"] as? Map<*, *> ?: return null
    val width = metadata["width"]?.toString()?.toDouble()?.toInt() ?: return null
    val height = metadata["height"]?.toString()?.toDouble()?.toInt() ?: return null
    if (bitmapData.size != width * height * 4) {
      return null
    }
    val pixels = IntArray(width * height) { i ->
      val b = i * 4
      (bitmapData[b + 3].toInt() and 0xFF shl 24) or (bitmapData[b].toInt() and 0xFF shl 16) or
        (bitmapData[b + 1].toInt() and 0xFF shl 8) or (bitmapData[b + 2].toInt() and 0xFF)
    }
    return InputImage.fromBitmap(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888), rotation)
  }
}
