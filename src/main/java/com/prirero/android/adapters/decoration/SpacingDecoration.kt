/*
 * Sets each grid item's offsets from its adapter position and the grid's span count. Columns share
 * the horizontal spacing so that gaps stay even, and rows are separated by the vertical spacing.
 */
package com.prirero.android.adapters.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces a grid's items [horizontalSpacing] apart across and [verticalSpacing] apart down; with
 * [includeEdge] the same space also runs along the grid's outer edges.
 */
class SpacingDecoration(
    private val horizontalSpacing: Int,
    private val verticalSpacing: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A view that has no adapter position gets no offsets.
        if (position == RecyclerView.NO_POSITION) return
        // Any layout that is not a GridLayoutManager counts as one column.
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val column = position % spanCount
        if (includeEdge) {
            // With spacing 12 and 3 columns, column 0 gets left 12 and right 4, column 1 gets 8
            // and 8, and column 2 gets 4 and 12. Every inner gap and each outer edge is therefore
            // 12.
            outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount
            outRect.right = (column + 1) * horizontalSpacing / spanCount
            if (position < spanCount) outRect.top = verticalSpacing
            outRect.bottom = verticalSpacing
        } else {
            // With the same 12 and 3 columns, left is 0, 4, 8 and right is 8, 4, 0. The outer
            // edges are flush and each inner gap is 12.
            outRect.left = column * horizontalSpacing / spanCount
            outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount
            // Only rows after the first get a top gap, so there is no space above the first row.
            if (position >= spanCount) outRect.top = verticalSpacing
        }
    }
}
