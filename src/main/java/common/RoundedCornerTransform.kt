/*
 * Produces a copy of a bitmap masked to a rounded rectangle with four independent corner radii.
 * decodeBitmap picks an output size from the TargetSize, scales the input to fill it centred, then
 * paints it through a BitmapShader inside a rounded-rect path, leaving the corners transparent.
 * The key, equals and hashCode all derive from the four radii.
 */
package common

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.Shader
import kotlin.math.roundToInt

/**
 * Apply a rounded rect shape as a mask to the image.
 */
class RoundedCornerTransform(
    private val topLeft: Float = 0f,
    private val topRight: Float = 0f,
    private val bottomLeft: Float = 0f,
    private val bottomRight: Float = 0f
) : BitmapTransform {

    /**
     * Built once from the class name and radii, so transforms with equal radii share one cache
     * key.
     */
    private val cacheKey = "${javaClass.name}-$topLeft,$topRight,$bottomLeft,$bottomRight"

    init {
        require(topLeft >= 0 && topRight >= 0 && bottomLeft >= 0 && bottomRight >= 0) {
            "All radii must be >= 0."
        }
    }

    override val key: String
        get() = cacheKey

    override suspend fun decodeBitmap(input: Bitmap, size: TargetSize): Bitmap {
        // Compute the scale.
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        val dstWidth = size.width
        val dstHeight = size.height
        val (outputWidth, outputHeight) = when {
            size == TargetSize.ORIGINAL -> {
                Pair(input.width, input.height)
            }
            // Both sides given in pixels: that exact size is used, even if its aspect ratio
            // differs from the input's.
            dstWidth is SizeDimension.Pixels && dstHeight is SizeDimension.Pixels -> {
                Pair(dstWidth.px, dstHeight.px)
            }
            else -> {
                // One side is not in pixels: it is passed as Int.MIN_VALUE, and a single FILL
                // multiplier sizes both sides, keeping the input's aspect ratio.
                val scale = ScaleMath
                    .computeSizeMultiplier(
                        input.width,
                        input.height,
                        (dstWidth as? SizeDimension.Pixels)?.px ?: Int.MIN_VALUE,
                        (dstHeight as? SizeDimension.Pixels)?.px ?: Int.MIN_VALUE,
                        coil.size.Scale.FILL)
                Pair(
                    (scale * input.width).roundToInt(),
                    (scale * input.height).roundToInt()
                )
            }
        }

        // Draw the input bitmap into an output.
        val output =
            Bitmap.createBitmap(outputWidth, outputHeight, input.config ?: Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        // Starts fully transparent; pixels outside the rounded path stay that way.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

        // Draw the bitmap.
        val matrix = Matrix()
        val scale = ScaleMath.computeSizeMultiplier(
            input.width,
            input.height,
            outputWidth,
            outputHeight,
            coil.size.Scale.FILL).toFloat()
        // Centres the scaled image so any overflow is cropped equally; e.g. with scale 1, a
        // 200-wide input in a 100-wide output shifts by -50.
        matrix.setTranslate(
            (outputWidth - input.width * scale) / 2,
            (outputHeight - input.height * scale) / 2
        )
        // preScale runs before the translation, so the image is scaled first and then moved.
        matrix.preScale(scale, scale)
        paint.shader = BitmapShader(input, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            .apply { setLocalMatrix(matrix) }

        // Draw the round rect.
        canvas.drawPath(
            Path().apply {
                // Each corner takes an equal x and y radius, clockwise from top-left as
                // addRoundRect expects.
                val radii = floatArrayOf(
                    topLeft, topLeft,
                    topRight, topRight,
                    bottomRight, bottomRight,
                    bottomLeft, bottomLeft
                )
                val bounds = RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
                addRoundRect(bounds, radii, Path.Direction.CW)
            },
            paint
        )

        return output
    }

    /**
     * Compares the four radii, consistent with the key and hashCode.
     */
    override fun equals(other: Any?) = this === other || (other is RoundedCornerTransform &&
        topLeft == other.topLeft &&
        topRight == other.topRight &&
        bottomLeft == other.bottomLeft &&
        bottomRight == other.bottomRight)

    override fun hashCode() =
        ((topLeft.hashCode() * 31 +
        topRight.hashCode()) * 31 +
        bottomLeft.hashCode()) * 31 +
        bottomRight.hashCode()
}
