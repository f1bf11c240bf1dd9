package ui

import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.LinearLayout

object ViewUtils {

    /**
     * Sets the view's background to the theme's selectableItemBackground, giving touch feedback.
     * Returns true if the attribute was resolved and applied.
     */
    @JvmStatic
    fun applyRippleBackground(view: View): Boolean {
        // A false result means the theme does not define the attribute, and the view's background
        // is left as it was.
        val outVal = TypedValue()
        val applied = view.context.theme.resolveAttribute(
            android.R.attr.selectableItemBackground,
            outVal,
            true
        )
        if (applied) {
            view.setBackgroundResource(outVal.resourceId)
        }
        return applied
    }

    /**
     * Inserts a horizontal line ("divider") into a LinearLayout.
     * @param layout The layout to receive the divider.
     * @param colorHex The divider line color, as accepted by [Color.parseColor] (e.g., "#cccccc").
     */
    @JvmStatic
    fun addDivider(layout: LinearLayout, colorHex: String) {
        val divider = View(layout.context)
        // Layout param sizes are in pixels, so the line is one physical pixel tall at any screen
        // density.
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            1 // 1-pixel height
        )
        divider.layoutParams = params
        // Color.parseColor throws IllegalArgumentException for an unknown color string; this
        // happens before addView, so the layout is left unchanged.
        divider.background = ColorDrawable(Color.parseColor(colorHex))
        layout.addView(divider)
    }

    /**
     * Calculates the share of the receiver view's area that is visible on screen.
     * @param parent Only checked for null; a null parent yields 0.
     * @return Value between 0.0 (not visible) and 1.0 (fully visible).
     */
    @JvmStatic
    fun View.visibleRatio(parent: ViewParent?): Float {
        if (parent == null) return 0f
        val visibleRect = Rect()
        this.getDrawingRect(visibleRect)
        val totalArea = visibleRect.width() * visibleRect.height()
        val intersectRect = Rect()
        // The result is false when no part of the view is on screen. Example: for a 100x200 view
        // with a 100x50 visible strip, the ratio is 5000 / 20000 = 0.25.
        val visible = this.getGlobalVisibleRect(intersectRect, Point())
        if (!visible) return 0f
        val visibleArea = intersectRect.width() * intersectRect.height()
        // A view not yet laid out has a zero area; this check avoids dividing by zero.
        return if (totalArea <= 0) 0f else visibleArea.toFloat() / totalArea.toFloat()
    }
}
