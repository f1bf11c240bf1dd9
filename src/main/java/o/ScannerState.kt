package o

import com.prirero.android.modules.qrscanner.BorderColor
import com.prirero.android.modules.qrscanner.BottomSheetVisibility
import com.prirero.android.modules.qrscanner.ScannerScreen

/** What the QR scanner shows: its tabs, the person's own code, the result sheet and the scan frame. */
data class ScannerState(
    val title: String? = null,
    val qr: String? = null,
    val qrImageUrl: String? = null,
    val screens: List<ScannerScreen> = emptyList(),
    val sheetVisibility: BottomSheetVisibility = BottomSheetVisibility.HIDDEN,
    val isOffline: Boolean = false,
    val isLoading: Boolean = false,
    val borderColor: BorderColor = BorderColor.None,
)
