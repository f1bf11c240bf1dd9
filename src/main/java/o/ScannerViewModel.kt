/*
 * Builds and drives the state of a scanner overlay. The constructor reads the navigation document
 * and the current connection state to choose the title, QR code, image path, tab list and initial
 * sheet visibility. It then keeps the offline flag in step with the connection flow. UI events go
 * through onAction to handlers that either update the state flow or run the document's scan or
 * dismiss script. Each script's first result is converted to a ScanResult and emitted on a
 * replaying flow. scannedData and borderResetJob are shared across these paths to drop repeated
 * scans and to clear the border colour three seconds after a scan finishes.
 */
package o

import app.ScannerOverlayState
import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import app.EventHolder
import app.Injection
import com.fasterxml.jackson.module.kotlin.convertValue
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.models.navdoc.ScannerNavDoc
import com.prirero.android.modules.qrscanner.BorderColor
import com.prirero.android.modules.qrscanner.BottomSheetVisibility
import com.prirero.android.modules.qrscanner.ScanResult
import com.prirero.android.modules.qrscanner.ScannerScreen
import com.prirero.android.utils.ObjectMapperFactory
import common.NavDocViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

/**
 * The repository and executor default to Injection values, while the connection monitor and
 * saved-state handle must be passed in, as Factory does.
 */
class ScannerViewModel internal constructor(
    private val prireRoRepository: EventHolder = Injection.eventRepository(),
    private val appScriptsExecutor: AppScriptsExecutor = Injection.appScriptsExecutor,
    private val connectionStateProvider: ConnectionMonitor,
    savedStateHandle: SavedStateHandle
) : NavDocViewModel<ScannerNavDoc>(savedStateHandle) {

    /**
     * Assigned in init only after the tab list and sheet visibility are worked out, so it cannot
     * be initialised where it is declared.
     */
    private val _state: MutableStateFlow<ScannerOverlayState>
    val state: StateFlow<ScannerOverlayState>

    /**
     * Starts true even when QR is listed first or is the only screen; only selectTab changes it.
     */
    private val _scanTabSelected = MutableStateFlow(true)
    val scanTabSelected = _scanTabSelected.asStateFlow()

    /**
     * With replay = 1, a collector that subscribes after the initial content or a scan result was
     * emitted still receives the latest value.
     */
    private val _scanResults = MutableSharedFlow<ScanResult>(replay = 1)
    val scanResults = _scanResults.asSharedFlow()

    init {
        // The non-null assertion throws if no navigation document is held in the saved state.
        val navDoc = navDoc!!
        val title = navDoc.title
        // The event's own code is used only when online and an event is loaded
        val qr = if (connectionStateProvider.connectionState.value != ConnectionState.Offline &&
            prireRoRepository.hasEvent
        ) {
            "DB${prireRoRepository.event.pid}-${prireRoRepository.event.privateKey}"
        } else {
            navDoc.qr
        }
        // Uses the same online-and-event test as qr, so the code and its image path come from the
        // same source.
        val qrImageUrl = if (connectionStateProvider.connectionState.value != ConnectionState.Offline &&
            prireRoRepository.hasEvent
        ) {
            "${prireRoRepository.event.pid}-photo/photo"
        } else {
            navDoc.qrImageUrl
        }

        val qrImageUrlCheck = navDoc.qr
        // Online, the QR tab appears only when navDoc.qr is non-empty, ordered by isQrCodeFirst;
        // offline there is only the QR screen.
        val screens = if (connectionStateProvider.connectionState.value != ConnectionState.Offline) {
            if (qrImageUrlCheck.isNullOrEmpty()) {
                listOf(ScannerScreen.Scan)
            } else {
                if (navDoc.isQrCodeFirst) {
                    listOf(ScannerScreen.QR, ScannerScreen.Scan)
                } else {
                    listOf(ScannerScreen.Scan, ScannerScreen.QR)
                }
            }
        } else {
            listOf(ScannerScreen.QR)
        }
        val initialContentToExpand = navDoc.initialContentToExpand
        // A non-empty initialContentToExpand is converted to a ScanResult in a coroutine and
        // emitted, and the sheet starts collapsed to show it. Otherwise the sheet starts hidden
        // and nothing is emitted.
        val initSheetVisibility = if (!initialContentToExpand.isNullOrEmpty()) {
            viewModelScope.launch {
                val objectMapper = ObjectMapperFactory.getObjectMapper()
                _scanResults.emit(objectMapper.convertValue(navDoc.initialContentToExpand))
            }
            BottomSheetVisibility.COLLAPSED
        } else {
            BottomSheetVisibility.HIDDEN
        }
        _state = MutableStateFlow(
            ScannerOverlayState(
                title = title,
                qr = qr,
                qrImageUrl = qrImageUrl,
                screens = screens,
                sheetVisibility = initSheetVisibility,
                isOffline = connectionStateProvider.connectionState.value == ConnectionState.Offline
            )
        )
        state = _state.asStateFlow()
        // The update ignores the emitted item and re-reads connectionState.value to set isOffline.
        connectionStateProvider.connectionState.onEach {
            _state.update {
                it.copy(isOffline = connectionStateProvider.connectionState.value == ConnectionState.Offline)
            }
        }.launchIn(viewModelScope)
    }

    fun onAction(action: SheetAction) {
        when (action) {
            is SheetAction.ScanData -> onScan(data = action.data)
            SheetAction.Dismiss -> onDismiss()
            SheetAction.Expand -> onExpand()
            SheetAction.Collapse -> onCollapse()
            is SheetAction.TabSelected -> {
                selectTab(action.index)
            }
        }
    }

    private fun selectTab(index: Int) {
        // The index is the position in screens, so an out-of-range index throws. For example, with
        // screens [QR, Scan], index 1 gives true and index 0 gives false.
        _scanTabSelected.value = _state.value.screens[index] == ScannerScreen.Scan
    }

    private fun onCollapse() {
        _state.update {
            it.copy(sheetVisibility = BottomSheetVisibility.COLLAPSED)
        }
    }

    private fun onExpand() {
        _state.update {
            it.copy(sheetVisibility = BottomSheetVisibility.EXPANDED)
        }
    }

    /**
     * Holds the payload of the last accepted scan. onScan ignores the same payload again until
     * dismiss or a failure clears this.
     */
    private var scannedData: String? = null

    private fun onDismiss() {
        // Cleared first so that the same code can be scanned again after the sheet is closed.
        scannedData = null
        _state.update {
            it.copy(sheetVisibility = BottomSheetVisibility.HIDDEN)
        }
        // When the document defines no dismiss action, dismissing only hides the sheet and clears
        // the stored payload.
        val dismiss = navDoc!!.actions.dismiss ?: return

        _state.update { it.copy(isLoading = true) }

        try {
            // Gives the script an empty params map when none is set.
            dismiss.params = dismiss.params ?: emptyMap()
            viewModelScope.launch {
                // firstOrNull takes only the first emitted value. When the flow fails, catch logs
                // the error and completes without emitting, so result is null and the else branch
                // clears isLoading.
                val result = appScriptsExecutor.executeAppScriptFlow<Any>(dismiss)
                    .catch { error ->
                        _state.update { it.copy(isLoading = false) }
                        ErrorLogger.logThrowable(error, "Bottom sheet dismiss result error: ")
                        scannedData = null
                    }
                    .firstOrNull()

                // A non-null result collapses the sheet even when it cannot be converted; only a
                // converted ScanResult is emitted.
                if (result != null) {
                    val parsedData = try {
                        ObjectMapperFactory
                            .getObjectMapper()
                            .convertValue<ScanResult>(result)
                    } catch (error: Throwable) {
                        null
                    }
                    _state.update {
                        it.copy(
                            isLoading = false,
                            sheetVisibility = BottomSheetVisibility.COLLAPSED
                        )
                    }
                    parsedData?.let { _scanResults.emit(it) }
                } else {
                    _state.update { it.copy(isLoading = false) }
                }
            }
        } catch (error: Exception) {
            // Only errors thrown while setting up the coroutine reach here; failures inside the
            // launched block are handled by the flow's catch.
            _state.update { it.copy(isLoading = false) }
            ErrorLogger.logError("Bottom sheet dismiss result exception", error)
            scannedData = null
        }
    }

    private var borderResetJob: Job? = null

    private fun onScan(data: String) {
        // Repeated frames of the same code are dropped while that payload is still stored.
        if (data == this.scannedData) {
            return
        }
        // Scans are dropped while offline; the Scan tab is only built when online.
        if (_state.value.isOffline) {
            return
        }

        // Cancels a pending reset from the previous scan so its timer cannot clear the border
        // while this scan is loading.
        borderResetJob?.cancel()
        borderResetJob = null
        _state.update { it.copy(isLoading = true, borderColor = BorderColor.None) }
        this.scannedData = data

        val scan = navDoc!!.actions.scan
        try {
            // The script receives the existing params plus data, and data overrides any earlier
            // entry. The merged map is written back to scan.params, so the next scan copies the
            // old data entry and then overwrites it.
            val map = HashMap<String, Any?>()
            scan.params?.let { map.putAll(it) }
            map["data"] = data
            scan.params = map

            viewModelScope.launch {
                try {
                    val result = appScriptsExecutor.executeAppScriptFlow<Any>(scan)
                        .catch { error ->
                            ErrorLogger.logThrowable(error, "scanner_nav.scan result error")
                            _state.update { it.copy(isLoading = false, borderColor = BorderColor.Red) }
                            scannedData = null
                        }
                        .firstOrNull()
                    if (result != null) {
                        val scanResult = try {
                            ObjectMapperFactory.getObjectMapper().convertValue<ScanResult>(result)
                        } catch (error: Throwable) {
                            null
                        }
                        _state.update {
                            it.copy(
                                isLoading = false,
                                sheetVisibility = if (scanResult?.headerCardBlock == null && scanResult?.nav == null) BottomSheetVisibility.HIDDEN else BottomSheetVisibility.COLLAPSED,
                                borderColor = if (scanResult?.borderColor == "red") BorderColor.Red else BorderColor.Green
                            )
                        }
                        scanResult?.let {
                            _scanResults.emit(it)
                        }
                    } else {
                        // Reached when the flow emitted nothing or failed, so the border stays
                        // red.
                        _state.update {
                            it.copy(isLoading = false, borderColor = BorderColor.Red)
                        }
                    }
                    // Runs after both outcomes, so a red or green border returns to None three
                    // seconds later.
                    resetBorderAfterDelay()
                } catch (error: Exception) {
                    // No-op
                }
            }
        } catch (e: Exception) {
            _state.update { it.copy(isLoading = false) }
            this.scannedData = null
        }
    }

    private fun resetBorderAfterDelay() {
        // Replaces any pending reset, so only the most recent scan's three-second timer clears the
        // border.
        borderResetJob?.cancel()
        borderResetJob = null
        borderResetJob = viewModelScope.launch {
            delay(3.seconds)
            _state.update { it.copy(borderColor = BorderColor.None) }
        }
    }

    /**
     * Builds the view model with injected dependencies and the SavedStateHandle created from the
     * owner's saved-state registry and the given bundle.
     */
    class Factory(
        owner: SavedStateRegistryOwner,
        bundle: Bundle?
    ) : AbstractSavedStateViewModelFactory(owner, bundle) {

        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ): T {
            // The unchecked cast returns a ScannerViewModel whatever modelClass is requested.
            @Suppress("UNCHECKED_CAST")
            return ScannerViewModel(
                Injection.eventRepository(),
                Injection.appScriptsExecutor,
                Injection.connectivityMonitor(),
                handle
            ) as T
        }
    }
}
