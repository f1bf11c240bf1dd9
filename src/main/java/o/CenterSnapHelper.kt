package o

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import o.HeaderAdapter.HeaderViewHolder
import o.ItemAdapter.ItemViewHolder

/**
 * Snap helper that picks the item closest to the center of the [RecyclerView]
 * and scrolls its start to the edge. Only headers and unlocked items are snap targets.
 */
class CenterSnapHelper : SnapHelperBase() {

    private var axisHelper: AxisHelper? = null

    private var recyclerView: RecyclerView? = null

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        super.attachToRecyclerView(recyclerView)

        // Kept for findContainingViewHolder in the snap checks. Those checks assume a non-null
        // RecyclerView was attached first.
        this.recyclerView = recyclerView
    }

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager,
                                              targetView: View): IntArray {
        val distances = IntArray(2)

        val axisHelper = axisHelperFor(layoutManager)

        // Only the distance on the scrolling axis (in RecyclerView's [x, y] convention) is set. It
        // scrolls the target's start to the edge rather than its center.
        distances[0] = if (layoutManager.canScrollHorizontally()) axisHelper.getDecoratedStart(targetView) else 0
        distances[1] = if (layoutManager.canScrollHorizontally()) 0 else axisHelper.getDecoratedStart(targetView)

        return distances
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager?): View? {
        if (layoutManager == null) {
            return null
        }

        val childCount = layoutManager.childCount
        if (childCount == 0) {
            return null
        }

        val axisHelper = axisHelperFor(layoutManager)

        var closestChild: View? = null

        // Starts at the largest Int so the first valid child always wins.
        var absDistanceToAnchor = Integer.MAX_VALUE

        // This is the center of the usable area, e.g. start padding 16 and total space 300 give
        // 166.
        val anchor = axisHelper.startAfterPadding() + axisHelper.totalSpace() / 2
        for (i in 0 until childCount) {
            val child = layoutManager.getChildAt(i)
            // Locked items and views that are neither headers nor items are never snap targets.
            if (child == null || !isValidSnapItem(recyclerView!!.findContainingViewHolder(child))) {
                continue
            }

            val childCenter = axisHelper.getDecoratedStart(child) +
                    axisHelper.getDecoratedMeasurement(child) / 2
            val distanceToAnchor = Math.abs(childCenter - anchor)

            // The comparison is strict, so on a tie the earlier child in layout order is kept.
            if (distanceToAnchor < absDistanceToAnchor) {
                absDistanceToAnchor = distanceToAnchor
                closestChild = child
            }
        }

        return closestChild
    }

    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager?, velocityX: Int,
                                        velocityY: Int): Int {
        if (layoutManager == null) {
            return RecyclerView.NO_POSITION
        }

        val itemCount = layoutManager.itemCount
        if (itemCount == 0) {
            return RecyclerView.NO_POSITION
        }

        val mAxisHelper = axisHelperFor(layoutManager)

        var closestChildBeforeCenter: View? = null
        // Sentinels so any child qualifies. A child exactly at center (distance 0) counts as both
        // before and after.
        var distanceBefore = Integer.MIN_VALUE
        var closestChildAfterCenter: View? = null
        var distanceAfter = Integer.MAX_VALUE

        // Find closest child before and after center, measuring distance between child center
        // and container center.
        val childCount = layoutManager.childCount
        for (i in 0 until childCount) {
            val child = layoutManager.getChildAt(i)
            if (child == null || !isValidSnapItem(recyclerView!!.findContainingViewHolder(child))) {
                continue
            }

            val distance = computeDistanceToCenter(mAxisHelper, child)

            if (distance <= 0 && distance > distanceBefore) {
                // Child is before center and closer then the previous best
                distanceBefore = distance
                closestChildBeforeCenter = child
            }
            if (distance >= 0 && distance < distanceAfter) {
                // Child is after center and closer then the previous best
                distanceAfter = distance
                closestChildAfterCenter = child
            }
        }

        // Return the position of the first child from the center, in the fling direction.
        val forwardDirection = if (layoutManager.canScrollHorizontally()) velocityX > 0 else velocityY > 0

        if (forwardDirection && closestChildAfterCenter != null) {
            return layoutManager.getPosition(closestChildAfterCenter)
        }
        if (!forwardDirection && closestChildBeforeCenter != null) {
            return layoutManager.getPosition(closestChildBeforeCenter)
        }

        // There is no child in the direction of the fling, so take the position next to the
        // closest child on the other side of the center.
        val visibleView = closestChildAfterCenter ?: closestChildBeforeCenter ?: return RecyclerView.NO_POSITION

        val visiblePosition = layoutManager.getPosition(visibleView)

        val directionSign = if (forwardDirection) 1 else -1

        // A reversed layout flips the direction in which positions grow
        var reverseLayout = false
        val lastItemCount = layoutManager.itemCount
        if (layoutManager is RecyclerView.SmoothScroller.ScrollVectorProvider) {
            val vectorProvider = layoutManager as RecyclerView.SmoothScroller.ScrollVectorProvider?
            val vectorForEnd = vectorProvider!!
                    .computeScrollVectorForPosition(lastItemCount - 1)
            // A scroll vector toward the last item that points negative means positions grow
            // backwards on screen.
            if (vectorForEnd != null && (vectorForEnd.x < 0 || vectorForEnd.y < 0)) {
                reverseLayout = true
            }
        }

        // Moves one position past the visible child, e.g. visible 5 going forward gives 6, or 4
        // when reversed.
        val targetPosition = if (reverseLayout) visiblePosition + directionSign * -1 else visiblePosition + directionSign * 1

        // A neighbour outside 0 until itemCount means there is nothing to snap to.
        return if (targetPosition < 0 || targetPosition >= itemCount) {
            RecyclerView.NO_POSITION
        } else targetPosition

    }

    private fun isValidSnapItem(holder: RecyclerView.ViewHolder?): Boolean {
        // An item with a null item or a locked one is rejected; headers always pass.
        return holder is HeaderViewHolder || (holder is ItemViewHolder && holder.item?.isLocked == false)
    }

    private fun computeDistanceToCenter(axisHelper: AxisHelper, v: View): Int {
        val childCenter = axisHelper.getDecoratedStart(v) +
                axisHelper.getDecoratedMeasurement(v) / 2
        val containerCenter = axisHelper.startAfterPadding() + axisHelper.totalSpace() / 2
        // Negative before the center, positive after it, zero when centered.
        return childCenter - containerCenter
    }

    private fun axisHelperFor(layoutManager: RecyclerView.LayoutManager): AxisHelper {
        // The helper is cached and only rebuilt when a different layout manager is passed in.
        if (this.axisHelper == null || this.axisHelper!!.layoutManager() != layoutManager) {
            this.axisHelper = AxisHelper.create(layoutManager)
        }

        return this.axisHelper!!
    }
}
