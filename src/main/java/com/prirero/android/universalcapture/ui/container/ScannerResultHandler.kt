/*
 * Wraps the given IntentSender in an IntentSenderRequest and launches it through the fragment's
 * scannerLauncher, with null options.
 */
package com.prirero.android.universalcapture.ui.container

import android.content.IntentSender

import androidx.activity.result.IntentSenderRequest

internal class ScannerResultHandler(
    private val fragment: UniversalCaptureFragment,
) : Function1<IntentSender, Unit> {
    override fun invoke(intentSender: IntentSender) {
        fragment.scannerLauncher.launch(IntentSenderRequest.Builder(intentSender).build(), null)
    }
}
