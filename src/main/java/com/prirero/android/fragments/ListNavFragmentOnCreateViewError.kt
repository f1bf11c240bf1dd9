package com.prirero.android.fragments

import common.logError

// Called when loading the list in create view fails
private fun ListNavFragment.handleLoadError(e: Throwable) {
    logError(e)

    // Stop the refresh spinner first so a failed load does not look stuck.
    navView.binding.swipeRefresh.isRefreshing = false
    navView.onLoadFailed()
}
