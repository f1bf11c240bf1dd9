package o

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.min

/**
 * # PageIndicatorDecoration
 *
 * A RecyclerView ItemDecoration that displays dots at the top of the RecyclerView
 * that indicate the current page and the total number of pages.
 *
 * This ItemDecoration does not support RTL.
 *
 * @property dotSpacing Spacing between dots in pixels
 */
class PageIndicatorDecoration : RecyclerView.ItemDecoration() {
    /**
     * Sizes are truncated to whole pixels at the system density, not the view's; at density 2.75,
     * spacing and radius are both 11 px.
     */
    private var dotSpacing = (4f * Resources.getSystem().displayMetrics.density).toInt()
    private val dotRadius =
        (1f * 4f * Resources.getSystem().displayMetrics.density).toInt().toFloat()
    private val strokeWidth =
        (1f * 1f * Resources.getSystem().displayMetrics.density).toInt().toFloat()
    private val inactivePaint = Paint()
    private val activePaint = Paint()
    private val inactiveColor = Color.GRAY
    private val activeColor = Color.WHITE

    // Configures the paints of the inactive and the active dots
    init {
        with(inactivePaint) {
            strokeCap = Paint.Cap.ROUND
            this.strokeWidth = this@PageIndicatorDecoration.strokeWidth
            style = Paint.Style.FILL
            isAntiAlias = true
            color = inactiveColor
        }

        with(activePaint) {
            strokeCap = Paint.Cap.ROUND
            this.strokeWidth = this@PageIndicatorDecoration.strokeWidth
            style = Paint.Style.FILL
            isAntiAlias = true
            color = activeColor
        }
    }

    /**
     * ItemDecoration behaviour, draws dots at the top of the RecyclerView.
     */
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        // Number of items that the RecyclerView.Adapter contains
        parent.adapter?.let {
            // Item 0 counts as one page, then every four further items another, rounded up:
            // itemCount 10 gives 9 / 4 + 1 = 3, so four dots. With no items, -1 / 4 is 0 and -1 %
            // 4 is -1, so totalPages is -1 and no dot is drawn.
            val totalPages = (it.itemCount - 1) / 4 + min(1, (it.itemCount - 1) % 4)
            // The width of all dots together with the spacings between them
            val dotsWidth = (totalPages + 1) * (2 * dotRadius) + maxOf(
                0,
                totalPages
            ) * dotSpacing.toFloat()
            // Spacing at the left of the first dot required to center dots horizontally
            val leftOffset = (parent.width - dotsWidth) / 2
            // Y position of all dots
            val dotVerticalCenter = parent.paddingTop.toFloat() / 2

            // Draws inactive dots
            var inactiveDotY = leftOffset + dotRadius
            // Every dot is drawn inactive first; the active dot is painted over one of them
            // afterwards, so this order matters.
            repeat (totalPages + 1) {
                c.drawCircle(inactiveDotY, dotVerticalCenter, dotRadius, inactivePaint)
                inactiveDotY += 2 * dotRadius + dotSpacing
            }

            // Current position of visible viewholders (the first one)
            // Check layout manager. Currently support grid and linear layout manager
            val currentPosition = when(parent.layoutManager) {
                is GridLayoutManager -> (parent.layoutManager as GridLayoutManager)
                    .findFirstVisibleItemPosition()
                is LinearLayoutManager -> (parent.layoutManager as LinearLayoutManager)
                    .findFirstVisibleItemPosition()
                else -> return
            }

            // -1 means no item is visible, so only the inactive dots stay drawn.
            if (currentPosition == -1) {
                return
            }

            // Draw active dot on the current page
            parent.layoutManager?.findViewByPosition(currentPosition)?.let {
                // Offset value according to the current page position
                val activeDotPage = if (currentPosition != 0) ((currentPosition - 1) / 4) + 1 else 0
                // Left offset + radius + (dot width + spacing) per page before the active one
                val dotY = leftOffset + dotRadius + ((2 * dotRadius) + dotSpacing) * activeDotPage
                // Draws active dots
                c.drawCircle(dotY, dotVerticalCenter, dotRadius, activePaint)
            }
        }
    }
}
