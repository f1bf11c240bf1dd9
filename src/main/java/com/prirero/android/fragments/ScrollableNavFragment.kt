/*
 * Adds scroll-to-top behaviour to nav fragments. While the fragment is resumed, a local broadcast
 * receiver listens for the bottom-navigation re-tap action and smoothly scrolls the subclass's
 * RecyclerView back to position 0. Because the receiver is registered in onResume and removed in
 * onPause, it is live only while the fragment is in the foreground.
 */
package com.prirero.android.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.models.navdoc.NavDoc
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import common.ErrorLogger
import o.NavView

/**
 * Base for nav fragment that has scrolling RecyclerView
 */
abstract class ScrollableNavFragment<ND : NavDoc, V : NavView<*, *>> : NavFragment<ND, V>() {

    val scrollToTopReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                scrollToTop()
            } catch (e: Exception) {
                // The exception is logged rather than rethrown, so a failed scroll does not escape
                // onReceive.
                ErrorLogger.log(e, "Couldn't scroll to top triggered from broadcast")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val scrollToTopIntentFilter = IntentFilter(
            "BottomNavigationNavFragment#TappedOnAlreadyActiveItem"
        )
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            scrollToTopReceiver,
            scrollToTopIntentFilter,
        )
    }

    override fun onPause() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(scrollToTopReceiver)
        super.onPause()
    }

    private fun scrollToTop() {
        val smoothScroller = ScrollToTopScroller(requireContext())
        smoothScroller.targetPosition = 0
        // Does nothing when the subclass supplies no RecyclerView or the RecyclerView has no
        // layout manager yet.
        getRecyclerView()?.layoutManager?.startSmoothScroll(smoothScroller)
    }

    protected abstract fun getRecyclerView(): RecyclerView?
}
