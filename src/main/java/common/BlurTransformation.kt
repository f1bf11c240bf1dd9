/*
 * Produces a Glide bitmap transformation that returns a half-size, white-tinted, blurred copy of
 * the source image. transform takes a half-size ARGB_8888 bitmap from the pool and hands it to
 * drawScaledInto. drawScaledInto draws the source into it at half scale, overlays translucent
 * white, and then calls blurBitmap. blurBitmap runs a RenderScript intrinsic blur in place on that
 * bitmap. If RenderScript throws RSRuntimeException, the tinted but unblurred bitmap is returned
 * instead.
 */
package common

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RSRuntimeException
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur

import java.security.MessageDigest

class BlurTransformation(private val context: Context) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap? {
        // The requested outWidth and outHeight are ignored; the size comes from the source and is
        // truncated, so a 101x51 source gives a 50x25 destination.
        val destBitmap = pool.get((toTransform.width * 0.5f).toInt(),
                (toTransform.height * 0.5f).toInt(), Bitmap.Config.ARGB_8888)
        // drawScaledInto never returns null, so the let block always runs, and get hands back the
        // same bitmap that was wrapped.
        return drawScaledInto(context, toTransform, destBitmap, Color.argb(90, 255, 255, 255))?.let {
            BitmapResource(it, pool)
        }?.get()
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The key is a fixed string, so every instance writes the same bytes and their cached
        // results are treated as interchangeable.
        messageDigest.update("blur transformation".toByteArray(Charsets.UTF_8))
    }

    private fun drawScaledInto(context: Context, from: Bitmap?, into: Bitmap, overlayColor: Int): Bitmap {
        // Locking on this instance means only one draw and blur runs at a time per transformation
        // object.
        synchronized(this) {
            // With no source, the pooled bitmap is returned as the pool supplied it.
            from ?: return into
            val canvas = Canvas(into)
            // Halving the canvas scale makes the full-size source exactly cover the half-size
            // destination.
            canvas.scale(0.5f, 0.5f)
            val paint = Paint()
            paint.flags = Paint.FILTER_BITMAP_FLAG
            canvas.drawBitmap(from, 0f, 0f, paint)
            // Alpha 90 of 255 lays white at about 35% opacity over the drawn image.
            canvas.drawColor(overlayColor)
            return try {
                blurBitmap(context, into)
            } catch (e: RSRuntimeException) {
                into
            }
        }
    }

    private fun blurBitmap(context: Context, bitmap: Bitmap): Bitmap {
        var rs: RenderScript? = null
        var input: Allocation? = null
        var output: Allocation? = null
        var blur: ScriptIntrinsicBlur? = null
        try {
            rs = RenderScript.create(context)
            rs.messageHandler = RenderScript.RSMessageHandler()
            input = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE,
                    Allocation.USAGE_SCRIPT)
            output = Allocation.createTyped(rs, input.type)
            blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
            blur.setInput(input)
            blur.setRadius(BLUR_RADIUS.toFloat())
            blur.forEach(output)
            // Blurred pixels are copied back into the input bitmap, which is why that same bitmap
            // is returned.
            output.copyTo(bitmap)
        } finally {
            rs?.destroy()
            input?.destroy()
            output?.destroy()
            blur?.destroy()
        }

        return bitmap
    }

    companion object {
        /**
         * ScriptIntrinsicBlur accepts radii from just above 0 up to 25, so this is the strongest
         * blur it allows.
         */
        private const val BLUR_RADIUS = 25
    }
}
