/*
 * Turns a drawable into a bitmap of a requested config and size. A BitmapDrawable is returned as
 * is when its bitmap already has the resolved config and either fits the target or an inexact size
 * is allowed. Any other drawable is drawn into a new bitmap, sized by the multiplier from
 * SizeScaling.multiplier.
 */
package app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import coil.size.Scale
import kotlin.math.roundToInt

public object DrawableConverter {
    /**
    EN: Convert drawable to bitmap.
    KO: drawable를 bitmap으로 변환.
    JA: drawable を bitmap に変換します。
    ZH-RCN: 将 drawable 转换为 bitmap。
     */
    public fun convertToBitmap(drawable: Drawable, config: Bitmap.Config, size: ImageSize, scale: Scale, allowInexactSize: Boolean): Bitmap {
        if (drawable is BitmapDrawable) {
            val bitmap = drawable.bitmap
            // For ImageSize.ORIGINAL the target is the bitmap's own size, so the multiplier check
            // compares the bitmap with itself.
            if (bitmap.config == BitmapConfigs.resolve(config) && (allowInexactSize || SizeScaling.multiplier(
                    bitmap.width,
                    bitmap.height,
                    if (size == ImageSize.ORIGINAL) bitmap.width else Dimensions.toPx(size.width, scale),
                    if (size == ImageSize.ORIGINAL) bitmap.height else Dimensions.toPx(size.height, scale),
                    scale,
                ) == 1.0)
            ) {
                return bitmap
            }
        }
        val mutated: Drawable = drawable.mutate()
        // Drawables without an intrinsic size are drawn at 512 pixels
        val intrinsicWidth: Int = Dimensions.widthOf(mutated).takeIf { it > 0 } ?: 512
        val intrinsicHeight: Int = Dimensions.heightOf(mutated).takeIf { it > 0 } ?: 512
        val multiplier: Double = SizeScaling.multiplier(
            intrinsicWidth,
            intrinsicHeight,
            if (size == ImageSize.ORIGINAL) intrinsicWidth else Dimensions.toPx(size.width, scale),
            if (size == ImageSize.ORIGINAL) intrinsicHeight else Dimensions.toPx(size.height, scale),
            scale,
        )
        // The intrinsic size is scaled by the multiplier and rounded; for example, 100x50 with a
        // multiplier of 2.0 gives a 200x100 bitmap.
        val bitmap: Bitmap = Bitmap.createBitmap(
            (intrinsicWidth * multiplier).roundToInt(),
            (multiplier * intrinsicHeight).roundToInt(),
            BitmapConfigs.resolve(config),
        )
        val oldLeft: Int = mutated.bounds.left
        val oldTop: Int = mutated.bounds.top
        val oldRight: Int = mutated.bounds.right
        val oldBottom: Int = mutated.bounds.bottom
        // Bounds are set to fill the bitmap while drawing, then restored so the drawable keeps the
        // bounds it had before the call.
        mutated.setBounds(0, 0, bitmap.width, bitmap.height)
        mutated.draw(Canvas(bitmap))
        mutated.setBounds(oldLeft, oldTop, oldRight, oldBottom)
        return bitmap
    }
}
