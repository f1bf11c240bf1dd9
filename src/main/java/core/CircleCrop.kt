/*
 * Crops a bitmap to a circle centred on the source, with a diameter equal to its shorter side. The
 * cache key, equality and hash are the same for every instance, so any two instances count as one
 * transformation.
 */
package core

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

class CircleCrop : BitmapTransformation {
    private val key: String = javaClass.name

    override fun cacheKey(): String {
        return key
    }

    override fun decodeBitmap(b: Bitmap, targetSize: TargetSize): Any {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

        val size = Math.min(b.width, b.height)
        val capacity = size/2.0f
        val bitmap = Bitmap.createBitmap(size, size, b.config ?: Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        canvas.drawCircle(capacity, capacity, capacity, paint)
        // Keep only the source pixels that fall inside the circle
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

        // Offsets centre the source on the square. A 200x100 source gives size 100 and radius 50,
        // so x = -50 and y = 0, and only the middle 100 columns show.
        val x = capacity - b.width/2.0f
        val y = capacity - b.height/2.0f
        canvas.drawBitmap(b, x, y, paint)
        return bitmap
    }

    override fun equals(other: Any?): Boolean {
        return other is CircleCrop
    }

    override fun hashCode(): Int {
        return javaClass.hashCode()
    }
}
