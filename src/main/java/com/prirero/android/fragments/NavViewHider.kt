package com.prirero.android.fragments

import android.view.View
import common.CarouselNavView

/** Hides the carousel nav view's loading view once the slides list arrives. */
class NavViewHider(private val carouselNavFragment: CarouselNavFragment) {

    /**
     * The list argument is not read; only the loading view's visibility changes here.
     */
    suspend operator fun invoke(list: List<Map<String, Any?>>) {
        // A null navView casts to null and is skipped; any other view type throws here.
        val navView = carouselNavFragment.navView as CarouselNavView?
        if (navView != null && navView.binding.loadingView != null) {
            navView.binding.loadingView?.visibility = View.GONE
        }
    }
}
