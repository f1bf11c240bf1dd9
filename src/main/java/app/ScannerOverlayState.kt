package app

import com.prirero.android.modules.qrscanner.BorderColor
import com.prirero.android.modules.qrscanner.BottomSheetVisibility
import com.prirero.android.modules.qrscanner.ScannerScreen

/**
 * State of the QR scanner UI.
 */
data class ScannerOverlayState(
    val isLoading: Boolean = false,
    val title: String? = null,
    val qr: String? = null,
    val qrImageUrl: String? = null,
    val screens: List<ScannerScreen>,
    val sheetVisibility: BottomSheetVisibility = BottomSheetVisibility.HIDDEN,
    val borderColor: BorderColor = BorderColor.None,
    var isOffline: Boolean
)
