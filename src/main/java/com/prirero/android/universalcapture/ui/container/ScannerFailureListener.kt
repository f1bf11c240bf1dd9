package com.prirero.android.universalcapture.ui.container

import com.google.android.gms.tasks.OnFailureListener

import common.Dispatcher

internal class ScannerFailureListener(
    private val fragment: UniversalCaptureFragment,
) : OnFailureListener {
    // Hands the view model to the dispatcher under fixed keys
    override fun onFailure(e: Exception) {
        val args = arrayOfNulls<Any>(1)
        args[0] = fragment.viewModel
        // The exception is not passed on. Only the view model and its identity hash reach the
        // dispatcher.
        Dispatcher.dispatch(args, 1780520401, -1780520400, System.identityHashCode(args[0]))
    }
}
