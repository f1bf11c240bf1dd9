/*
 * Forwards each scanned QR code string unchanged to the fragment's view model.
 */
package com.prirero.android.universalcapture.ui.container

internal class QrCodeScannedHandler(
    private val fragment: UniversalCaptureFragment,
) : Function1<String, Unit> {
    override fun invoke(qrCode: String) {
        fragment.viewModel.onQRCodeScanned(qrCode)
    }
}
