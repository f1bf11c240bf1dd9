package util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.view.View
import android.view.ViewGroup

/** The ring the camera screen draws where it was tapped to focus; it fades once the camera has focused. */
class CapturedFocusTarget private constructor(context: Context, private val target: Point) : View(context) {

    private val size = (64 * resources.displayMetrics.density).toInt()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 2 * resources.displayMetrics.density
    }

    init {
        layoutParams = ViewGroup.LayoutParams(size, size)
        x = (target.x - size / 2).toFloat()
        y = (target.y - size / 2).toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawCircle(size / 2f, size / 2f, size / 2f - paint.strokeWidth, paint)
    }

    /** The camera has focused: the ring fades and leaves the screen. */
    fun onAutoFocus(success: Boolean, camera: Any?) {
        animate().alpha(0f).withEndAction { (parent as? ViewGroup)?.removeView(this) }
    }

    class Builder(private val context: Context?, private val target: Point) {
        fun build(): CapturedFocusTarget = CapturedFocusTarget(context!!, target)
    }
}
