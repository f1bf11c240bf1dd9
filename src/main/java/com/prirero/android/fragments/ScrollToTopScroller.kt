package com.prirero.android.fragments

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import common.NoOpSmoothScroller

internal class ScrollToTopScroller(context: Context) : NoOpSmoothScroller(context) {
    /**
     * Always returns NO_POSITION, whatever targetPosition was set on the instance.
     */
    override fun calculateTargetPosition(): Int {
        return RecyclerView.NO_POSITION
    }
}
