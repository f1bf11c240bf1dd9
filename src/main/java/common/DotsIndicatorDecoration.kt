package common

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView

/** Draws a dot per page of the call screen's list at its bottom, the current page's filled. */
class DotsIndicatorDecoration : RecyclerView.ItemDecoration() {

    private val density = Resources.getSystem().displayMetrics.density
    private val radius = 3f * density
    private val spacing = 12f * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val width = parent.width
        if (width == 0) return
        val pages = (parent.computeHorizontalScrollRange() + width - 1) / width
        if (pages < 2) return
        val current = (parent.computeHorizontalScrollOffset() + width / 2) / width
        val start = (width - (pages - 1) * spacing) / 2f
        val y = parent.height - parent.paddingBottom - spacing
        for (page in 0 until pages) {
            paint.style = if (page == current) Paint.Style.FILL else Paint.Style.STROKE
            canvas.drawCircle(start + page * spacing, y, radius, paint)
        }
    }
}
