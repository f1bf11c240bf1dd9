/*
 * Callback that hands each scanned QR string, unchanged, to the fragment's view model.
 */
package com.prirero.android.attendancescanner.ui.container

internal class QrCodeScannedHandler(private val fragment: SessionCheckInFragment) : (String) -> Unit {
    override fun invoke(str: String) {
        this.fragment.viewModel.onQRScanned(str)
    }
}
