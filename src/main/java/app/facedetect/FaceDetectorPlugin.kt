/*
 * Serves face detection requests from a Flutter method channel. A start call converts the incoming
 * image map into an ML Kit InputImage, fetches or builds a detector under the caller's id and runs
 * it. A close call removes and closes that detector. The detectors map is the only state kept
 * between calls. The conversion helpers report their own errors on result and return null, so
 * callers just stop.
 */
package app.facedetect

import app.callbacks.ErrorCallback
import app.camera.CallbackAdapter
import app.imaging.RawBitmapConverter
import app.listeners.ListenerAdapter

import S3.l_2

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.net.Uri
import android.util.Log

import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.io.File
import java.io.IOException

class FaceDetectorPlugin(private val context: Context) : MethodChannel.MethodCallHandler {
  /**
   * Options are read only when an id is first seen; later start calls with that id reuse this
   * detector and ignore any new options.
   */
  private val detectors: MutableMap<String, FaceDetector> = mutableMapOf()

  override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
    when {
      call.method == "vision#startFaceDetector" -> {
        val imageData = call.argument<Map<String, Any>>("imageData") ?: run {
          result.error("FaceDetectorError", "imageData is null", null)
          return
        }
        // Null means an error was already sent, so returning here avoids answering result twice.
        val image = createInputImage(imageData, result) ?: return
        val id = call.argument<String>("id")!!

        // The lambda runs only for an unknown id; its return statements leave onMethodCall
        // entirely, so nothing is cached and the next call with this id tries again.
        val detector = detectors.getOrPut(id) {
          val options = (call.argument<Map<String, Any>>("options")) ?: run {
            result.error("FaceDetectorError", "Invalid options", null)
            return
          }

          // A missing key or a wrong value type in options throws here, before any detector is
          // cached.
          val enableClassification =
            (options["enableClassification"] as Boolean)
          val enableLandmarks = (options["enableLandmarks"] as Boolean)
          val enableContours = (options["enableContours"] as Boolean)
          // Any mode other than exactly accurate or fast throws IllegalArgumentException.
          val performanceMode =
            if (options["mode"] as String == "accurate") {
              FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE
            } else if (options["mode"] as String == "fast") {
              FaceDetectorOptions.PERFORMANCE_MODE_FAST
            } else {
              throw IllegalArgumentException("Not a mode: ${options["mode"]}")
            }

          // Each flag picks the ALL or NONE constant of its mode; minFaceSize arrives as a Double
          // and is narrowed to Float, so 0.1 becomes 0.1f.
          val option = FaceDetectorOptions.Builder()
            .setClassificationMode(
              if (enableClassification) FaceDetectorOptions.CLASSIFICATION_MODE_ALL else
                FaceDetectorOptions.CLASSIFICATION_MODE_NONE,
            )
            .setLandmarkMode(
              if (enableLandmarks) FaceDetectorOptions.LANDMARK_MODE_ALL else
                FaceDetectorOptions.LANDMARK_MODE_NONE,
            )
            .setContourMode(
              if (enableContours) FaceDetectorOptions.CONTOUR_MODE_ALL else
                FaceDetectorOptions.CONTOUR_MODE_NONE,
            )
            .setMinFaceSize((options["minFaceSize"] as Double).toFloat())
            .setPerformanceMode(performanceMode)

          if ((options["enableTracking"] as Boolean)) {
            option.enableTracking()
          }
          FaceDetection.getClient(
            option.build(),
          )
        }

        // process returns a Task, so this branch answers nothing directly; result is handed to
        // both listeners, and the success listener is registered with the executor l_2.a.
        detector
          .process(image)
          .addOnSuccessListener(l_2.a, ListenerAdapter(CallbackAdapter(result, this, 5), 28))
          .addOnFailureListener(ErrorCallback(result, 6))
      }

      // Removing before closing lets a later start call with the same id build a fresh detector
      // from its options. A missing or unknown id still answers success(null).
      call.method == "vision#closeFaceDetector" -> {
        val id = call.argument<String>("id")
        if (id != null) {
          detectors.remove(id)?.close()
        }
        result.success(null)
      }

      else -> result.notImplemented()
    }
  }

  /**
   * A missing, non-string or unrecognised type gets the same error.
   */
  private fun createInputImage(jsonData: Map<String, Any>, r: MethodChannel.Result): InputImage? {
    val type = jsonData["type"] as? String ?: run {
      r.error("InputImageConverterError", "Invalid Input Image", null)
      return null
    }

    return when (type) {
      "bytes" -> bytesImage(jsonData, r)
      "file" -> fileImage(jsonData, r)
      "bitmap" -> bitmapImage(jsonData, r)
      else ->
        {
          r.error("InputImageConverterError", "Invalid Input Image", null)
          null
        }
    }
  }

  /**
   * Metadata numbers are parsed from toString, so Int or numeric String values both work. Width
   * and height pass through Double first, so 640.0 becomes 640. image_format and rotation parse
   * straight to Int and would reject such text with NumberFormatException, which is caught below.
   */
  private fun bytesImage(jsonData: Map<String, Any>, r: MethodChannel.Result): InputImage? {
    return try {
      val metadata = jsonData["metadata"] as? Map<String, Any> ?: throw IllegalArgumentException(
        "Metadata is null",
      )
      val bytesData = jsonData["bytes"] as? ByteArray ?: throw IllegalArgumentException(
        "Bytes data is null",
      )
      val imageFormat = metadata["image_format"]?.toString()?.toInt() ?: throw IllegalArgumentException(
        "Image format is null",
      )
      val rotation =
        metadata["rotation"]?.toString()?.toInt() ?: throw IllegalArgumentException("Rotation is null")
      val width = metadata["width"]?.toString()?.toDouble()?.toInt() ?: throw IllegalArgumentException(
        "Width is null",
      )
      val height =
        metadata["height"]?.toString()?.toDouble()?.toInt() ?: throw IllegalArgumentException(
          "Height is null",
        )

      // The three accepted formats build the image identically; any other code is reported with
      // the supported list and yields null.
      when (imageFormat) {
        ImageFormat.NV21 -> InputImage.fromByteArray(
          bytesData,
          width,
          height,
          rotation,
          imageFormat,
        )

        ImageFormat.YUV_420_888 -> InputImage.fromByteArray(
          bytesData,
          width,
          height,
          rotation,
          imageFormat,
        )

        ImageFormat.YV12 -> InputImage.fromByteArray(
          bytesData,
          width,
          height,
          rotation,
          imageFormat,
        )

        else -> {
          r.error(
            "InputImageConverterError",
            "ImageFormat $imageFormat is not supported. Supported formats are: NV21 (${ImageFormat.NV21}), YV12 (${ImageFormat.YV12}), YUV_420_888 (${ImageFormat.YUV_420_888}).",
            null,
          )
          null
        }
      }
    } catch (e: Exception) {
      Log.e("ImageError", "Getting Image failed")
      Log.e("ImageError", e.toString())
      r.error("InputImageConverterError", e.toString(), e)
      null
    }
  }

  /**
   * Only an IOException from reading the file becomes a channel error.
   */
  private fun fileImage(jsonData: Map<String, Any>, r: MethodChannel.Result): InputImage? {
    return try {
      val filePath = (jsonData)["path"] as? String
      InputImage.fromFilePath(this.context, Uri.fromFile(File(filePath)))
    } catch (e: IOException) {
      Log.e("ImageError", "Getting Image failed")
      Log.e("ImageError", e.toString())
      r.error("InputImageConverterError", e.toString(), e)
      null
    }
  }

  /**
   * RawBitmapConverter is tried first with the whole map. If it throws or yields null, the bytes
   * are decoded as an encoded image with BitmapFactory instead. Rotation defaults to 0 when absent
   * or not an Int.
   */
  private fun bitmapImage(jsonData: Map<String, Any>, r: MethodChannel.Result): InputImage? {
    return try {
      val bitmapData = (jsonData)["bitmapData"] as? ByteArray ?: run {
        r.error("InputImageConverterError", "Bitmap data is null", null)
        return null
      }

      val rotation = (jsonData)["rotation"] as? Int ?: 0

      // Converter errors are logged and swallowed so that the fallback decode still runs.
      val image = try {
        RawBitmapConverter.toInputImage(jsonData, bitmapData, rotation)
      } catch (e: Exception) {
        Log.e("ImageError", "Error creating bitmap from raw data", e)
        null
      }

      if (image != null) {
        return image
      }

      // decodeByteArray returns null for data it cannot decode, which is reported here.
      try {
        val fallbackBitmap =
          BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.size)
            ?: run {
              r.error(
                "InputImageConverterError",
                "Failed to decode bitmap from the provided data",
                null,
              )
              return null
            }

        InputImage.fromBitmap(fallbackBitmap, rotation)
      } catch (e: Exception) {
        Log.e("ImageError", "Getting Bitmap failed", e)
        r.error("InputImageConverterError", e.toString(), e)
        null
      }
    } catch (e: Exception) {
      Log.e("ImageError", "Getting Bitmap failed")
      Log.e("ImageError", e.toString())
      r.error("InputImageConverterError", e.toString(), e)
      null
    }
  }

  companion object {
    @JvmStatic
    fun getContourPoints(face: Face, contourType: Int): ArrayList<DoubleArray>? {
      val contour = face.getContour(contourType)
      // Each point becomes an array of x then y, kept in contour order; null when the face lacks
      // that contour.
      return contour?.points?.mapTo(ArrayList()) { doubleArrayOf(it.x.toDouble(), it.y.toDouble()) }
    }

    @JvmStatic
    fun getLandmarkPosition(face: Face, landmarkType: Int): DoubleArray? {
      val position = face.getLandmark(landmarkType)?.position
      // Null when the landmark is absent, otherwise an array of x then y.
      return position?.let { doubleArrayOf(it.x.toDouble(), it.y.toDouble()) }
    }
  }
}
