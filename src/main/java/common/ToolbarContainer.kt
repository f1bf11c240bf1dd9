/*
 * Lays out a fragment's frame as a vertical stack in two passes. onMeasure first measures each
 * visible child without an anchor and adds up their heights, then gives each anchored child the
 * full width and the height those children left. onLayout then places the children in child order
 * at the left edge, each anchored child starting at its anchor's bottom. Only this class's own
 * LayoutParams pass checkLayoutParams, so a child added with plain params is given new ones with
 * its width and height and the default gravity, anchor and anchor type.
 */
package common

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

/**
 * The frame of a fragment with its own toolbar (CoreFragment.inflateFragmentView): children stack
 * from the top; a child anchored to another (anchorType 0: below it) takes the height left under
 * its anchor.
 */
class ToolbarContainer(context: Context) : ViewGroup(context) {

    class LayoutParams(width: Int, height: Int) : ViewGroup.LayoutParams(width, height) {
        @JvmField
        var gravity: Int = Gravity.NO_GRAVITY

        @JvmField
        var anchorId: Int = View.NO_ID

        @JvmField
        var anchorType: Int = 0
    }

    override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams =
        LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(p: ViewGroup.LayoutParams): ViewGroup.LayoutParams = LayoutParams(p.width, p.height)

    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean = p is LayoutParams

    /**
     * The anchor is looked up by id in this container's own view tree; an id that no view carries
     * counts as no anchor, so that child is stacked like any other.
     */
    private fun anchorOf(child: View): View? =
        (child.layoutParams as? LayoutParams)?.anchorId?.takeIf { it != View.NO_ID }?.let { findViewById(it) }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        var used = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // First pass: each unanchored child is offered up to the container's full height,
            // whatever the earlier children took, and used adds up what they measured.
            if (child.visibility == GONE || anchorOf(child) != null) continue
            measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST))
            used += child.measuredHeight
        }
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Second pass, once used is final: for example, a 1920-high container whose toolbar
            // measured 168 gives an anchored child exactly 1752; if the unanchored heights add up
            // to more than the height, the anchored child gets 0.
            if (child.visibility == GONE || anchorOf(child) == null) continue
            child.measure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((height - used).coerceAtLeast(0), MeasureSpec.EXACTLY)
            )
        }
        // The sizes are taken from the specs whatever their mode, so the container takes all the
        // room it is offered.
        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var top = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            val anchor = anchorOf(child)
            // anchor.bottom is the anchor's current position, so an anchor that comes later in
            // child order still holds its position from the previous layout here.
            val childTop = if (anchor != null) anchor.bottom else top
            child.layout(0, childTop, child.measuredWidth, childTop + child.measuredHeight)
            // top only grows, so a following unanchored child starts below the lowest child placed
            // so far, anchored ones included.
            top = maxOf(top, childTop + child.measuredHeight)
        }
    }
}
