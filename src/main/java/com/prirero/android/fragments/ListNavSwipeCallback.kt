/*
 * Adds swipe gestures to the fragment's nav list rows that carry swipe actions: it draws a
 * coloured background and icon under the sliding row and runs the matching app script when the
 * swipe completes. getSwipeDirs runs first for each row, reads its actions and sets up each side's
 * drawables once. onChildDraw paints them while the row moves, and onSwiped resets the row and
 * runs the action. Dragging is never allowed, and pull-to-refresh is switched off during a swipe.
 */
package com.prirero.android.fragments

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.NO_POSITION
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.prirero.android.models.block.SwipeAction
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import java.util.concurrent.atomic.AtomicBoolean
import o.ImageLoader
import common.appScriptsExecutor

/**
 * Zero default drag and swipe directions, so a row can be swiped only in the directions that
 * getSwipeDirs adds from its actions.
 */
internal class ListNavSwipeCallback(private val fragment: ListNavFragment) :
    ItemTouchHelper.SimpleCallback(0, 0) {

    /** Negative (swipe left) background drawable */
    private var negative: ColorDrawable? = null
    /** Negative (swipe left) icon drawable */
    private var negativeIcon: Drawable? = null
    /** Positive (swipe right) background drawable */
    private var positive: ColorDrawable? = null
    /** Positive (swipe right) icon drawable */
    private var positiveIcon: Drawable? = null
    /**
     * Cached 48dp icon size in pixels, computed on first use; at density 2.0 it is 96.
     */
    private var iconSize: Int? = null
    /**
     * Cached 8dp gap between the icon and the row edge; at density 2.0 it is 16.
     */
    private var iconMargin: Int? = null
    /**
     * Each flag lets its side load drawables only once for this callback's life, so the first
     * action seen for a side decides its look.
     */
    private val negativeLoaded = AtomicBoolean(false)
    private val positiveLoaded = AtomicBoolean(false)

    override fun onMove(recyclerView: RecyclerView, viewHolder: ViewHolder, target: ViewHolder) = false

    override fun onSelectedChanged(viewHolder: ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        // Pull-to-refresh is disabled only while a swipe is active, so the row gesture cannot also
        // trigger a refresh.
        fragment.navView?.holder?.swipeRefreshLayout?.isEnabled =
                actionState != ItemTouchHelper.ACTION_STATE_SWIPE
    }

    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: ViewHolder): Int {
        // This is 0 from the constructor, so a row with no actions stays unswipeable.
        var directions: Int = super.getSwipeDirs(recyclerView, viewHolder)
        val actions: List<SwipeAction> = swipeActionsFor(viewHolder) ?: return directions

        // An ANY action enables both sides, and then the RIGHT and LEFT setups below do nothing
        // because the load flags are already set; for actions [RIGHT] only, the result is RIGHT
        // alone.
        actions.firstOrNull { it.direction == SwipeAction.Direction.ANY }?.let {
            setupNegative(it.backgroundColor, it.icon, it.iconTint)
            setupPositive(it.backgroundColor, it.icon, it.iconTint)
            directions = ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        }

        actions.firstOrNull { it.direction == SwipeAction.Direction.RIGHT }?.let {
            setupPositive(it.backgroundColor, it.icon, it.iconTint)
            directions = directions or ItemTouchHelper.RIGHT
        }

        actions.firstOrNull { it.direction == SwipeAction.Direction.LEFT }?.let {
            setupNegative(it.backgroundColor, it.icon, it.iconTint)
            directions = directions or ItemTouchHelper.LEFT
        }

        return directions
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        val itemView = viewHolder.itemView

        when {
            // Right swipe: the background spans from the left edge to dX, so left 0 and dX 120
            // gives 0..120. A dX of 0 takes the left branch, with zero width.
            dX > 0 ->
                positive?.run {
                    setBounds(itemView.left, itemView.top, itemView.left + dX.toInt(), itemView.bottom)
                    draw(c)
                }
            else ->
                negative?.run {
                    // dX is negative here, so the background spans from right+dX to the right
                    // edge.
                    setBounds(itemView.right + dX.toInt(), itemView.top, itemView.right, itemView.bottom)
                    draw(c)
                }
        }

        val margin = iconMargin
            ?: (Resources.getSystem().displayMetrics.density * 8f).toInt().also { iconMargin = it }


        when {
            dX > 0 ->
                positiveIcon?.run {
                    val iconLeft = itemView.left + margin
                    val iconRight = iconLeft + intrinsicWidth
                    // Centres the icon vertically: top 100, bottom 200 and height 96 give
                    // 100+(100-96)/2 = 102.
                    val iconTop = itemView.top + (itemView.bottom - itemView.top - intrinsicHeight) / 2
                    val iconBottom = iconTop + intrinsicHeight
                    setBounds(iconLeft, iconTop, iconRight, iconBottom)
                    draw(c)
                }
            else -> {
                negativeIcon?.run {
                    val iconRight = itemView.right - margin
                    val iconLeft = iconRight - intrinsicWidth
                    val iconTop = itemView.top + (itemView.bottom - itemView.top - intrinsicHeight) / 2
                    val iconBottom = iconTop + intrinsicHeight
                    setBounds(iconLeft, iconTop, iconRight, iconBottom)
                    draw(c)
                }
            }
        }

        // Called last, so the default translation moves the row over the backgrounds already
        // drawn.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    override fun onSwiped(viewHolder: ViewHolder, direction: Int) {
        fragment.resetPosition(viewHolder)
        val actions: List<SwipeAction> = swipeActionsFor(viewHolder) ?: return
        val scripts = appScriptsExecutor()

        // An ANY action takes priority and returns, so direction-specific actions never run
        // alongside it.
        actions.firstOrNull { it.direction == SwipeAction.Direction.ANY }?.let {
            scripts.executeAppScript(it.action, errorCallback = { fragment.onASError() })
            return
        }

        // Any direction other than RIGHT falls to the LEFT action.
        val swipeAction = if (direction == ItemTouchHelper.RIGHT) {
            actions.firstOrNull { it.direction == SwipeAction.Direction.RIGHT }
        } else {
            actions.firstOrNull { it.direction == SwipeAction.Direction.LEFT }
        }

        swipeAction?.let {
            scripts.executeAppScript(it.action, errorCallback = { fragment.onASError() })
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun swipeActionsFor(viewHolder: ViewHolder): List<SwipeAction>? {
        // A holder that is not bound to a position yields no actions, and so no swipe.
        val position = viewHolder.absoluteAdapterPosition
        val rowInfo: BaseRowInfo? = if (NO_POSITION == position) {
            null
        } else {
            // Indexes the adapter's visible (filtered) rows, and throws if the nav view or its
            // adapter is null.
            val visibleList = fragment.navView!!.getFilterableAdapter()!!.visibleList
            visibleList[position]
        }

        return rowInfo?.swipeActions
    }

    private fun setupNegative(backgroundColor: String, icon: String, iconTint: String) {
        // getAndSet returns the old value, so only the first caller loads, and later colours or
        // icons for this side are ignored.
        if (!negativeLoaded.getAndSet(true)) {
            // Color.TRANSPARENT is passed as the fallback colour.
            negative = ColorDrawable(fragment.themeHelper.parseColor(backgroundColor, Color.TRANSPARENT))
            val iconSize = iconSize ?:
                    (Resources.getSystem().displayMetrics.density * 48f).toInt().also { iconSize = it }
            val iconTintColor = fragment.themeHelper.parseColor(iconTint, Color.WHITE)
            // The icon arrives asynchronously, so until the callback fires only the background is
            // drawn.
            ImageLoader.preloadImageWithSize(icon, fragment.requireContext(), iconSize, iconSize,
                object : ImageLoader.ImageCallback() {
                    override fun onLoadingComplete(drawable: Drawable) {
                        super.onLoadingComplete(drawable)
                        // The tint is applied before the icon is stored for drawing.
                        drawable?.setTint(iconTintColor)
                        negativeIcon = drawable
                    }
                })
        }
    }

    /**
     * Same as setupNegative, but for the right side; both share the cached iconSize.
     */
    private fun setupPositive(backgroundColor: String, icon: String, iconTint: String) {
        if (!positiveLoaded.getAndSet(true)) {
            positive = ColorDrawable(fragment.themeHelper.parseColor(backgroundColor, Color.TRANSPARENT))
            val iconSize = iconSize ?:
                    (Resources.getSystem().displayMetrics.density * 48f).toInt().also { iconSize = it }
            val iconTintColor = fragment.themeHelper.parseColor(iconTint, Color.WHITE)
            ImageLoader.preloadImageWithSize(icon, fragment.requireContext(), iconSize, iconSize,
                object : ImageLoader.ImageCallback() {
                    override fun onLoadingComplete(drawable: Drawable) {
                        super.onLoadingComplete(drawable)
                        drawable?.setTint(iconTintColor)
                        positiveIcon = drawable
                    }
                })
        }
    }
}
