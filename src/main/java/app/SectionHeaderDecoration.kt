/*
 * Reserves space above each row that begins a section and paints that section's heading into it,
 * on top of the list. Both steps use the same cached heading, so the gap and the drawn heading
 * match in height.
 */
package app

import android.graphics.Canvas
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.R

/**
 * Draws a section's title (a row_heading view) above the first shown row of each section of a
 * [SectionedAdapter]. The header views are kept by section in [headerCache].
 */
class SectionHeaderDecoration(private val adapter: SectionedAdapter) : RecyclerView.ItemDecoration() {

    /**
     * Keyed by title, so sections that share a title also share one view.
     */
    val headerCache = HashMap<String, View>()

    private fun sectionStartingAt(position: Int): String? {
        if (position == RecyclerView.NO_POSITION) return null
        val section = adapter.sectionAt(position) ?: return null
        // For sections A, A, B at positions 0 to 2, positions 0 and 2 start a section and position
        // 1 gets null.
        return if (position == 0 || adapter.sectionAt(position - 1) != section) section else null
    }

    private fun header(parent: RecyclerView, section: String): View = headerCache.getOrPut(section) {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_heading, parent, false)
        view.findViewById<TextView>(R.id.title).text = section
        // An exact width with an unspecified height lets the title wrap and find its own height.
        // The layout call then gives the detached view the bounds that draw needs.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        view
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val section = sectionStartingAt(parent.getChildAdapterPosition(view)) ?: return
        outRect.top = header(parent, section).measuredHeight
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val section = sectionStartingAt(parent.getChildAdapterPosition(child)) ?: continue
            val header = header(parent, section)
            c.save()
            // Shifts the canvas so the heading's bottom meets the row's top, filling the gap that
            // getItemOffsets reserved. Restore undoes the shift before the next row is drawn.
            c.translate(0f, (child.top - header.measuredHeight).toFloat())
            header.draw(c)
            c.restore()
        }
    }
}
