package com.prirero.android.fragments

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

internal class ScrollToTopScroller(context: Context) : LinearSmoothScroller(context) {
    /**
     * Snaps the target to the start (SNAP_TO_START, the value of NO_POSITION), so the list ends at
     * its top.
     */
    override fun getVerticalSnapPreference(): Int {
        return RecyclerView.NO_POSITION
    }
}
