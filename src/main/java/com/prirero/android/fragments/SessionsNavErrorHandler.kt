/*
 * Logs a flow error, then hides the fragment's loading spinner and shows the empty state. Each
 * step is skipped when the fragment's view is null.
 */
package com.prirero.android.fragments

import android.view.View
import common.logError
import kotlinx.coroutines.flow.FlowCollector

internal class SessionsNavErrorHandler(private val fragment: SessionsNavFragment) {
    suspend operator fun invoke(collector: FlowCollector<*>, throwable: Throwable) {
        throwable.logError()
        fragment.navView?.loadingLayout()?.let {
            it.progressView?.setVisibility(View.GONE)
        }
        fragment.navView?.showEmptyState()
    }
}
