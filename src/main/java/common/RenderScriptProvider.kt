package common

import android.graphics.Bitmap
import android.graphics.Canvas
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.view.View

/** The process's one RenderScript context for the lock screens' blurred backgrounds, made by the first screen. */
class RenderScriptProvider {
    var renderScript: RenderScript? = null

    /**
     * The view drawn at a third of its size and blurred. A view not laid out yet (no size) throws
     * IllegalArgumentException, which the lock screens answer with a plain colour.
     */
    fun blur(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap((view.width * DOWNSCALE_FACTOR).toInt(), (view.height * DOWNSCALE_FACTOR).toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.scale(DOWNSCALE_FACTOR, DOWNSCALE_FACTOR)
        view.draw(canvas)
        val script = checkNotNull(renderScript)
        val input = Allocation.createFromBitmap(script, bitmap)
        val output = Allocation.createTyped(script, input.type)
        val blur = ScriptIntrinsicBlur.create(script, Element.U8_4(script))
        blur.setRadius(RADIUS)
        blur.setInput(input)
        blur.forEach(output)
        output.copyTo(bitmap)
        return bitmap
    }

    companion object {
        private const val DOWNSCALE_FACTOR = 0.3f
        private const val RADIUS = 25f

        @JvmStatic
        var instance: RenderScriptProvider? = null
    }
}
