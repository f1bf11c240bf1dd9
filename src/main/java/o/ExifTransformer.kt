/*
 * Reads an image's EXIF orientation and redraws a bitmap to undo it. readExifTransform turns the
 * orientation tag into a mirror flag and a rotation in degrees, skipping the read entirely when
 * the policy check fails. applyExifTransform then builds a matrix from that pair and draws the
 * source into a new bitmap. One shared anti-aliasing, filtering paint is reused for every draw.
 */
package o

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import coil.decode.ExifOrientationPolicy

object ExifTransformer {
    private val paint: Paint =
        Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    @JvmStatic
    fun readExifTransform(
        path: String,
        source: ImageSource,
        policy: ExifOrientationPolicy,
    ): ExifTransform {
        // When the policy check fails, the stream is never opened and the identity transform comes
        // back.
        if (!ExifUtils.shouldApply(policy, path)) {
            return ExifTransform.IDENTITY
        }
        val inputStream = source.source().inputStream()
        val exifInputStream = ExifInputStream(inputStream)
        val exifReader = ExifReader(exifInputStream)
        val normalizeMode = exifReader.getInt("Orientation", 1)
        // EXIF orientations 2, 4, 5 and 7 are mirrored.
        val mirror =
            normalizeMode == 2 ||
                normalizeMode == 7 ||
                normalizeMode == 4 ||
                normalizeMode == 5
        // A missing tag defaults to 1 and falls to 0 degrees; tag 7, for example, gives a mirrored
        // 90 degree turn.
        val rotation =
            when (exifReader.getInt("Orientation", 1)) {
                6,
                7,
                -> 90

                3,
                4,
                -> 180

                5,
                8,
                -> 270

                else -> 0
            }
        return ExifTransform(mirror, rotation)
    }

    @JvmStatic
    fun applyExifTransform(
        source: Bitmap,
        transform: ExifTransform,
    ): Bitmap {
        if (!transform.flipHorizontal && !ExifUtils.needsRotation(transform)) {
            return source
        }
        val matrix = Matrix()
        val centerX = source.width / 2f
        val centerY = source.height / 2f
        // The flip is posted before the rotation, so mirroring happens about the center in the
        // image's own axes.
        if (transform.flipHorizontal) {
            matrix.postScale(-1f, 1f, centerX, centerY)
        }
        if (ExifUtils.needsRotation(transform)) {
            matrix.postRotate(transform.rotation.toFloat(), centerX, centerY)
        }
        val rotated =
            RectF(
                0f,
                0f,
                source.width.toFloat(),
                source.height.toFloat(),
            )
        // A 100x50 bitmap turned 90 degrees about (50,25) maps to left 25, top -25, so it is
        // shifted by (-25, 25) back onto the origin.
        matrix.mapRect(rotated)
        if (rotated.left != 0f || rotated.top != 0f) {
            matrix.postTranslate(-rotated.left, -rotated.top)
        }
        // When swapsDimensions holds, width and height trade places; a null source config falls
        // back to ARGB_8888.
        val output =
            if (ExifUtils.swapsDimensions(transform)) {
                Bitmap.createBitmap(
                    source.height,
                    source.width,
                    source.config ?: Bitmap.Config.ARGB_8888,
                )
            } else {
                Bitmap.createBitmap(
                    source.width,
                    source.height,
                    source.config ?: Bitmap.Config.ARGB_8888,
                )
            }
        val paint = paint
        Canvas(output).drawBitmap(source, matrix, paint)
        // The source is recycled after drawing, so callers may only keep using it when it was
        // returned unchanged.
        source.recycle()
        return output
    }
}
