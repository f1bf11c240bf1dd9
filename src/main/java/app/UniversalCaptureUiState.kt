package app

import androidx.compose.ui.graphics.Color
import com.prirero.android.attendancescanner.metadata.MetadataParam
import com.prirero.android.modules.qrscanner.ScanResult
import com.prirero.android.universalcapture.ui.UniversalCaptureTab
import java.util.UUID

/** What the universal capture screen shows: its tabs' states, the last result and the events to handle. */
data class UniversalCaptureUiState(
    val isLoading: Boolean,
    val title: String,
    val actionTitle: String,
    val tabs: List<UniversalCaptureTab>,
    val scannerState: ScannerState?,
    val ocrState: OcrState?,
    val manualInputState: ManualInputState,
    val result: CaptureResult? = null,
    val events: List<UiEvent> = emptyList()
) {
    /** The captured items the bottom sheet lists: the last result, if any. */
    val items: List<CaptureResult> get() = listOfNotNull(result)
}

/** The QR tab: ready for a scan (the camera is on), or waiting for the scan script's answer; the scan frame's colour. */
data class ScannerState(val isReady: Boolean, val isLoading: Boolean, val updatedAt: Long, val frameColor: Color = Color.White)

/** The document (OCR) tab: ready, reading the scanned pages, and whether a capture was asked for. */
data class OcrState(val isReady: Boolean, val isProcessing: Boolean, val updatedAt: Long, val isCaptureRequested: Boolean) {
    /** A tab that isn't ready has no document scanner to start. */
    val ocrNotSupported: Boolean get() = !isReady
}

/** The manual entry tab: its fields, the lead being edited and the fields' first values. */
data class ManualInputState(
    val params: List<MetadataParam>,
    val leadHeader: LeadHeader?,
    val initialValues: Map<String, Any>,
    val isEditable: Boolean
)

/** The lead being edited: name and when it was captured. */
data class LeadHeader(val firstName: String, val lastName: String, val subtitle: String)

/** A capture's outcome: the scan script's answer, or the text read from scanned pages mapped to fields. */
sealed class CaptureResult {
    data class Scanned(val scanResult: ScanResult?) : CaptureResult()

    data class OcrSummary(
        val titleKey: String,
        val summaryItems: List<Pair<MetadataParam?, String>>,
        val params: List<MetadataParam>
    ) : CaptureResult()
}

/** A one-time event for the screen; it is handled once and then consumed by its id. */
sealed class UiEvent(val id: String = UUID.randomUUID().toString()) {
    class Done : UiEvent()
    class ExpandSheet : UiEvent()
    class CollapseSheet : UiEvent()
}
