package app

import com.prirero.android.modules.qrscanner.BorderColor
import com.prirero.android.modules.qrscanner.BottomSheetVisibility
import com.prirero.android.modules.qrscanner.ScannerScreen

/**
 * State of the QR scanner UI.
 */
data class ScannerOverlayState(
    val enabled: Boolean = false,
    val title: String? = null,
    val subtitle: String? = null,
    val label: String? = null,
    val screens: List<ScannerScreen>,
    val visibility: BottomSheetVisibility = BottomSheetVisibility.HIDDEN,
    val borderColor: BorderColor = BorderColor.None,
    var highlighted: Boolean
)
