/*
 * A background task that does no work. On success it reapplies the fragment's filters document to
 * the nav view. On failure it runs the base error handling, then shows the general failure dialog.
 */
package com.prirero.android.fragments

import common.BackgroundTask
import common.ErrorNotifier
import java.io.IOException

class SessionsNavLoadingCallback internal constructor(private val fragment: SessionsNavFragment) : BackgroundTask() {
    override fun onError(t: Throwable) {
        super.onError(t)

        ErrorNotifier.showErrorDialog(fragment.childFragmentManager, 1600, "general.operation_failed")
    }

    override fun onSuccess() {
        fragment.navView?.applyFilters(fragment.filtersDocument)
    }

    // No background work is needed here.
    @Throws(IOException::class)
    override fun doInBackground() {
    }
}
