/*
 * Runs a capture screen that takes input from a QR scan, from OCR over captured images, or from
 * manual entry, and publishes it as one immutable UniversalCaptureUiState through a StateFlow. The
 * init block builds the first state from the saved-state capture params wrapped in the config
 * object. Every later change is a compare-and-set retry loop on mutableUiState, so an update that
 * races with another coroutine is recomputed from the fresh value instead of being lost. A scan or
 * a submit runs an app script named by a config endpoint, stores the outcome in the state's result
 * field and queues a Done event, which the UI removes by passing its id to onEventConsumed. OCR
 * lines are paired with metadata params by index using a stored selection, and submit saves that
 * selection back after a successful OCR response.
 */
@file:Suppress("UNCHECKED_CAST")

package app

import android.content.Intent
import android.graphics.Color
import android.media.AudioTrack
import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.savedstate.SavedStateRegistryOwner
import capture.OcrFieldsConfig as CaptureConfig
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.fasterxml.jackson.core.type.TypeReference
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.attendancescanner.metadata.MetadataParam
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.modules.qrscanner.ScanResult
import com.prirero.android.notification.inapp.InAppAction
import com.prirero.android.notification.inapp.data.InAppNotificationContent
import com.prirero.android.notification.inapp.data.InAppNotificationStyle
import com.prirero.android.universalcapture.MetadataParamField
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import o.CipherState
import o.ScanScriptRunner
import support.InAppBundleFactory
import org.joda.time.DateTime
import org.joda.time.Instant
import org.joda.time.format.DateTimeFormat
import java.lang.reflect.Method
import java.util.Locale
import kotlin.math.sign
import kotlin.time.Duration.Companion.seconds

/**
 * Every collaborator except savedStateHandle defaults to an Injection lookup, so callers such as
 * Factory need to supply only the handle.
 */
class UniversalCaptureViewModel(
    private val trHelper: TranslationProvider = Injection.trHelper(),
    private val appScriptsExecutor: AppScriptsExecutor = Injection.appScriptsExecutor,
    private val localBroadcastManager: LocalBroadcastManager = Injection.broadcastManager(),
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * The registry owner's handle reaches the view model here, and the other constructor arguments
     * take their defaults; the cast to T is unchecked, which the file-level suppression covers.
     */
    class Factory(owner: SavedStateRegistryOwner, defaultArgs: Bundle?) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
            return UniversalCaptureViewModel(savedStateHandle = handle) as T
        }
    }

    /**
     * Holds the latest QR scan coroutine, so a new scan can cancel a run that is still in flight.
     */
    private var scanJob: Job? = null
    /**
     * The recognizers are tried in list order for each image in processImages.
     */
    private val textRecognizers: List<TextRecognizer> = createTextRecognizers()
    /**
     * This is null when the saved state has no params under this key, and it is handed to
     * CaptureConfig unchanged.
     */
    private val captureParams = savedStateHandle.get<Map<String, Any>>("UNIVERSAL_CAPTURE_PARAMS")
    private val qrScanRunner = ScanScriptRunner(appScriptsExecutor)
    private val config = CaptureConfig(captureParams)
    /**
     * Only this class writes the mutable flow; outside code sees the read-only view returned by
     * uiState().
     */
    private val mutableUiState: MutableStateFlow<UniversalCaptureUiState>
    private val uiStateFlow: StateFlow<UniversalCaptureUiState>

    init {
        val title = config.title
        val subtitle = config.actionTitle
        val tabs = config.tabs
        // The scanner starts ready and not loading, the same shape that resetScannerAfterDelay
        // restores.
        val scannerState = ScannerState(true, false, TimeProvider.now())
        val ocrState = OcrState(true, false, TimeProvider.now(), false)
        // The config exposes these values only through its selector-based accessor
        val manualInputParams = CaptureConfig.dispatch(
            arrayOf<Any?>(config, MetadataParamField.ManualInput), -1442241088, 1442241089,
            System.identityHashCode(config)
        ) as List<MetadataParam>
        // Reads the same lead-data map that submit later reads in single-tab mode.
        val leadHeader = createLeadHeader(
            CaptureConfig.dispatch(
                arrayOf<Any?>(config), -322987351, 322987351, System.identityHashCode(config)
            ) as Map<String, Any?>
        )
        // Manual input is editable unless the config reports it as locked.
        val manualInputState = ManualInputState(manualInputParams, leadHeader, config.dataSection, !config.isManualInputLocked())
        mutableUiState = MutableStateFlow(
            UniversalCaptureUiState(false, title, subtitle, tabs, scannerState, ocrState, manualInputState)
        )
        uiStateFlow = mutableUiState.asStateFlow()
    }

    fun uiState(): StateFlow<UniversalCaptureUiState> {
        return uiStateFlow
    }

    /**
     * Removes every event whose id matches, so duplicates all go in one call. An unknown id still
     * writes an unchanged copy. If another coroutine swaps the state between the read and the
     * write, compareAndSet fails and the filter runs again on the newer value.
     */
    fun onEventConsumed(id: String) {
        while (true) {
            val value = mutableUiState.value
            val eventsWithKey = value.events
            val filteredList = ArrayList<UiEvent>()
            for (event in eventsWithKey) {
                if (event.id != id) {
                    filteredList.add(event)
                }
            }

            if (mutableUiState.compareAndSet(value, value.copy(events = filteredList))) {
                return
            }
        }
    }

    /**
     * Returns null outside single-tab mode, or when both names are blank or missing and there is
     * no timestamp. For example, {"fname": "", "lname": null} yields null. capture_timestamp
     * counts only when it is an Int, so a Long or Double under that key is treated as absent.
     */
    private fun createLeadHeader(leadData: Map<String, Any?>): LeadHeader? {
        if (!config.isSingleTabMode()) {
            return null
        }

        val firstName = leadData["fname"] as? String
        val lastName = leadData["lname"] as? String
        val acquisitionTimeSeconds = (leadData["capture_timestamp"] as? Int)?.toLong()

        if (firstName.isNullOrBlank() && lastName.isNullOrBlank() && acquisitionTimeSeconds == null) {
            return null
        }

        // Uses the medium date-time style of the device's default locale.
        val timeFormatter = DateTimeFormat.mediumDateTime().withLocale(Locale.getDefault())
        val acquisitionTimeFormatted = acquisitionTimeSeconds?.let {
            DateTime(Instant.ofEpochSecond(it))
        }?.let {
            timeFormatter.print(it)
        }

        // The subtitle is empty when there is no timestamp; otherwise it is the translated label,
        // a space, and the formatted time.
        val subtitle =
            if (acquisitionTimeFormatted == null) "" else "${trHelper.translate("leads.universal_capture.acquisition_time")} $acquisitionTimeFormatted"

        // A header can exist with only a timestamp, and in that case both names become empty
        // strings.
        return LeadHeader(firstName ?: "", lastName ?: "", subtitle)
    }

    /**
     * Drops the scan while the scanner exists but is not ready. When scannerState is null, nothing
     * gates repeated scans.
     */
    fun onQrCodeScanned(data: String) {
        val currentScanner = mutableUiState.value.scannerState
        if (currentScanner != null && !currentScanner.isReady) {
            return
        }

        // Marks the scanner busy so later scans are dropped until resetScannerAfterDelay makes it
        // ready again.
        while (true) {
            val value = mutableUiState.value
            val updatedLoading = if (value.scannerState != null) {
                ScannerState(false, true, TimeProvider.now())
            } else {
                null
            }
            if (mutableUiState.compareAndSet(value, value.copy(scannerState = updatedLoading))) {
                break
            }
        }

        // Only one scan script runs at a time; the newest scan cancels the earlier job.
        scanJob?.cancel()
        scanJob = viewModelScope.launch {
            // Keeping this job's scope lets finishAfterDelay start its child coroutine inside this
            // job, so cancelling scanJob cancels the pending Done event too.
            val scope = this
            val script = AppScriptInfo(config.getEndpoint("qr_scanner"))
            // The script's existing params are copied first, and the scanned text is written last,
            // so it overrides any "data" entry the endpoint already had.
            val params = LinkedHashMap<String, Any?>()
            val currentParams = script.params
            if (currentParams != null) {
                params.putAll(currentParams)
            }
            params["data"] = data
            script.params = params

            // The first lambda handles a result, the second reports an error, and the trailing
            // block re-enables the scanner after a delay; ScanScriptRunner decides when each one
            // is called.
            qrScanRunner.runScanScript(script, { scanResult ->
                while (true) {
                    val value = mutableUiState.value
                    // The scan result is published before the Done event, which finishAfterDelay
                    // adds about 100 ms later.
                    if (mutableUiState.compareAndSet(value, value.copy(result = CaptureResult.Scanned(scanResult)))) {
                        break
                    }
                }
                scope.finishAfterDelay()
            }, { error ->
                ErrorReporter.report(error)
            }) {
                resetScannerAfterDelay()
            }
        }
    }

    /**
     * Appends the Done event in a separate child coroutine after a 100 ms delay, so the caller's
     * coroutine is not held by the wait.
     */
    private fun CoroutineScope.finishAfterDelay() {
        launch {
            delay(100L)
            while (true) {
                val value = mutableUiState.value
                val events = value.events.toMutableList()
                events.add(UiEvent.Done())
                if (mutableUiState.compareAndSet(value, value.copy(events = events))) {
                    break
                }
            }
        }
    }

    /**
     * Re-enables scanning three seconds after the runner's final block starts, which limits how
     * quickly new codes are accepted. A null scannerState stays null.
     */
    private suspend fun resetScannerAfterDelay() {
        delay(3.seconds)

        while (true) {
            val value = mutableUiState.value
            val updatedLoading = if (value.scannerState != null) {
                ScannerState(true, false, TimeProvider.now())
            } else {
                null
            }
            if (mutableUiState.compareAndSet(value, value.copy(scannerState = updatedLoading))) {
                break
            }
        }
    }

    /**
     * Sets the processing flag, recognizes text on every image in order, maps the lines to OCR
     * params, and then publishes the result, a Done event and the cleared flag together. If
     * ocrState is null, both copies leave it null.
     */
    fun processImages(bitmaps: List<InputImage>) {
        viewModelScope.launch {
            while (true) {
                val value = mutableUiState.value
                val ocrState = value.ocrState
                if (mutableUiState.compareAndSet(value, value.copy(ocrState = ocrState?.copy(isProcessing = true)))) {
                    break
                }
            }

            // Holds one list of lines per image that produced text; images with no text add
            // nothing.
            val ocrDetectedTexts = ArrayList<List<String>>()
            for (bitmap in bitmaps) {
                // The first recognizer that yields text wins for this image; one that fails yields none
                val blockTexts = textRecognizers.firstNotNullOfOrNull { recognizer ->
                    val blocks = runCatching { recognizer.process(bitmap).await() }.onFailure { ErrorReporter.report(it) }.getOrNull()
                    // A recognizer that fails or finds no text yields null, so the next recognizer
                    // in textRecognizers gets a turn; lines from all blocks are flattened in block
                    // order.
                    if (blocks != null && blocks.text.isNotEmpty()) {
                        blocks.textBlocks?.map { block ->
                            block.lines.mapNotNull { line ->
                                line.text
                            }
                        }?.flatten()
                    } else {
                        null
                    }
                }

                if (blockTexts != null) {
                    ocrDetectedTexts.add(blockTexts)
                }
            }

            // Lines from every image are joined in image order, so a line's index in this list is
            // what buildSummaryItems maps to a param.
            val allOcrImageTexts = ocrDetectedTexts.flatten()
            val universalCaptureParams = CaptureConfig.dispatch(
                arrayOf<Any?>(config, MetadataParamField.OCR), -1442241088, 1442241089,
                System.identityHashCode(config)
            ) as List<MetadataParam>
            val summaryItems = buildSummaryItems(allOcrImageTexts, universalCaptureParams)

            // A single compareAndSet makes the UI see the new result, the Done event and
            // processing off at the same moment.
            while (true) {
                val event = mutableUiState.value
                val ocrState = event.ocrState
                val ocrResultsMapped = CaptureResult.OcrSummary(
                    "leads.universal_capture.title", summaryItems, universalCaptureParams
                )
                val events = event.events.toMutableList()
                events.add(UiEvent.Done())
                if (mutableUiState.compareAndSet(
                        event,
                        event.copy(
                            ocrState = ocrState?.copy(isProcessing = false),
                            result = ocrResultsMapped,
                            events = events
                        )
                    )
                ) {
                    break
                }
            }
        }
    }

    /**
     * Pairs each OCR line with the param whose key sits at the same index in the stored selection;
     * if there is no selection, or no param has that key, the pair's param is null. Example: two
     * lines, selection ["email"], params keyed email, phone and company give (email, line0),
     * (null, line1), and then (null, "") as padding, for three items.
     */
    private fun buildSummaryItems(summaryLines: List<String>, universalCaptureParams: List<MetadataParam>): List<Pair<MetadataParam?, String>> {
        val mappingKeys = universalCaptureParams.map { it.key }
        // The current param keys are passed in; the returned list of keys, or null, comes from
        // storage that submit fills through saveSelection.
        val summaryMappedKeys = config.loadSelection(mappingKeys)

        val summaryItems = summaryLines.mapIndexed { index, summaryLine ->
            val mappingKey = summaryMappedKeys?.getOrNull(index)
            val relatedUCParam = universalCaptureParams.firstOrNull {
                it.key == mappingKey
            }
            Pair(relatedUCParam, summaryLine)
        }.toMutableList()

        // Pads only up to the param count; extra lines beyond that count are kept.
        while (summaryItems.size < universalCaptureParams.size) {
            summaryItems.add(null to "")
        }

        return summaryItems
    }

    /**
     * Sets isLoading first, then sends one script call to either the OCR or the manual-input
     * endpoint. Only items with a param, a non-blank key and a non-blank value are sent, mapped as
     * key to trimmed value. If two items share a key, associate keeps the last one.
     */
    fun submit(summaryItems: List<Pair<MetadataParam?, String>>, source: MetadataParamField) {
        while (true) {
            val value = mutableUiState.value
            if (mutableUiState.compareAndSet(value, value.copy(isLoading = true))) {
                break
            }
        }

        val isOcr = source == MetadataParamField.OCR
        val scriptName = config.getEndpoint(if (isOcr) "ocr_scanner" else "manual_input")
        val script = AppScriptInfo(scriptName)
        val params = HashMap<String, Any>()
        params["data"] = summaryItems.filter { (param, value) ->
            param != null && !param.key.isNullOrBlank() && value.isNotBlank()
        }.associate { (param, value) ->
            (param?.key ?: "") to value.trim()
        }
        // OCR submissions and manual submissions send different capture_type values.
        params["capture_type"] = if (isOcr) "" else "manual"
        // In single-tab mode, one lead-data entry is forwarded under the same key when it is a
        // String; a missing or non-string value is left out.
        if (config.isSingleTabMode()) {
            val leadData = CaptureConfig.dispatch(
                arrayOf<Any?>(config), -322987351, 322987351, System.identityHashCode(config)
            ) as Map<String, Any?>
            val orgId = leadData[""] as? String
            if (orgId != null) {
                params[""] = orgId
            }
        }
        script.params = params

        viewModelScope.launch {
            try {
                // The lambda shows the error notification on the executor's error path, and catch
                // reports any flow exception and ends the flow, so firstOrNull returns null and
                // nothing is published.
                val response = appScriptsExecutor.executeAppScriptFlow<Any>(script) {
                    showErrorNotification()
                }.catch { error ->
                    ErrorReporter.report(error)
                }.firstOrNull()

                if (response != null) {
                    // The selection is saved against the OCR result held in state at this moment;
                    // if dismissResult has cleared it already, nothing is saved.
                    if (isOcr) {
                        val summary = uiState().value.result as? CaptureResult.OcrSummary
                        if (summary != null) {
                            config.saveSelection(summaryItems, summary.params)
                        }
                    }

                    // Jackson converts the loose response into a ScanResult; if conversion fails,
                    // the result is null and neither a result nor a Done event is posted.
                    val scanResult = runCatching {
                        ObjectMapperFactory.getObjectMapper().convertValue(response, object : TypeReference<ScanResult>() {})
                    }.getOrNull()

                    if (scanResult != null) {
                        val sortedItems = CaptureResult.Scanned(scanResult)
                        while (true) {
                            val event = mutableUiState.value
                            val events = event.events.toMutableList()
                            events.add(UiEvent.Done())
                            if (mutableUiState.compareAndSet(event, event.copy(result = sortedItems, events = events))) {
                                break
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Other exceptions from the call are reported instead of crashing viewModelScope.
                ErrorReporter.report(e)
            } finally {
                // Clears isLoading on every exit path, including success, null response, exception
                // and cancellation.
                while (true) {
                    val event = mutableUiState.value
                    if (mutableUiState.compareAndSet(event, event.copy(isLoading = false))) {
                        break
                    }
                }
            }
        }
    }

    /**
     * Builds an in-app notification bundle with the translated error text and sends it as a local
     * broadcast, whose Intent action string comes from decrypt and is interned.
     */
    private fun showErrorNotification() {
        val content = InAppNotificationContent(trHelper.translate("leads.universal_capture.error"), "", null)
        val args = InAppBundleFactory.createBundle(
            content, InAppNotificationStyle(null, "", "", "", "", ""), InAppAction(), 5
        )
        val action = decrypt(
            charArrayOf(),
            -1 - Process.getGidForName(""),
            charArrayOf(),
            charArrayOf(),
            (44565 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)).toChar()
        ).intern()
        val cancelUCCaptureAction = Intent(action)
        cancelUCCaptureAction.putExtras(args)
        localBroadcastManager.sendBroadcast(cancelUCCaptureAction)
    }

    /**
     * Clears only the result; queued events and the scanner and OCR states stay as they are.
     */
    fun dismissResult() {
        while (true) {
            val value = mutableUiState.value
            if (mutableUiState.compareAndSet(value, value.copy(result = null))) {
                break
            }
        }
    }

    /**
     * Sets the capture-request flag on the OCR state; when ocrState is null, the state stays null.
     */
    fun requestOcrCapture() {
        while (true) {
            val value = mutableUiState.value
            val ocrState = value.ocrState
            if (mutableUiState.compareAndSet(value, value.copy(ocrState = ocrState?.copy(isCaptureRequested = true)))) {
                break
            }
        }
    }

    /**
     * XOR_MASK and the three KEY constants feed the final XOR step in decrypt, and NAME_TABLE
     * feeds decodeName.
     */
    companion object {
        private val XOR_MASK = 0xc02f5eaefab6319auL.toLong()
        private const val KEY_A = 2120614958987614505L
        private const val KEY_B = -88723046
        private const val KEY_C = '\u319a'
        private val NAME_TABLE = byteArrayOf()

        /**
         * Returns a single default Latin recognizer, so processImages has one recognizer to try
         * per image.
         */
        private fun createTextRecognizers(): List<TextRecognizer> {
            val client = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
            return listOf(client)
        }

        // Decodes an encrypted string; the mixing steps run through reflectively loaded helpers
        private fun decrypt(data: CharArray, offset: Int, key: CharArray, seed: CharArray, mask: Char): String {
            // The CipherState carries the loop index and firstChar, which the reflective helpers
            // read and update between steps.
            val state = CipherState()
            // seed and key are copied, so the caller's arrays are not modified by the in-place
            // updates below.
            val rotation = seed.copyOf()
            val table = key.copyOf()
            rotation[0] = (rotation[0].code xor mask.code).toChar()
            table[2] = (table[2].code + offset).toChar()
            val output = CharArray(data.size)
            state.index = 0
            while (state.index < data.size) {
                val tableIndex = try {
                    // Each helper Method is looked up once and cached in ReflectionCache under a
                    // fixed id, so later loop iterations and later calls skip the class load.
                    var method = ReflectionCache.methods[1300151413]
                    if (method == null) {
                        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                        val maxVolume = AudioTrack.getMaxVolume()
                        val type = ReflectionCache.loadClass(
                            (Process.myPid() shr 22) + 4,
                            (zoomControlsTimeout.sign - 1).toChar(),
                            (if (maxVolume > 0f) 1 else if (maxVolume == 0f) 0 else -1) + 747
                        ) as Class<*>
                        method = type.getMethod(decodeName(0, 0, 1), Any::class.java)
                        ReflectionCache.methods[1300151413] = method
                    }
                    (method as Method).invoke(null, state) as Int
                } catch (e: Throwable) {
                    // Method.invoke wraps a helper's exception in an InvocationTargetException;
                    // rethrowing the cause surfaces the helper's own exception.
                    throw e.cause ?: e
                }
                val rotationIndex = try {
                    var method = ReflectionCache.methods[362855102]
                    if (method == null) {
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        val uptimeMillis = SystemClock.uptimeMillis()
                        val type = ReflectionCache.loadClass(
                            5 - elapsedRealtime.sign,
                            (uptimeMillis.sign - 1).toChar(),
                            1151 - TextUtils.getOffsetAfter("", 0)
                        ) as Class<*>
                        method = type.getMethod(decodeName(0, 0, 0), Any::class.java)
                        ReflectionCache.methods[362855102] = method
                    }
                    (method as Method).invoke(null, state) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                // Multiplies the rotation char at index mod 4 by 32718 and passes it to the third
                // helper with the table char chosen by the first helper, which updates state
                // before firstChar is read below.
                val product = rotation[state.index % 4].code * 32718
                val tableChar = table[tableIndex]
                try {
                    var method = ReflectionCache.methods[135308668]
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            23 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                            (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar(),
                            Color.green(0) + 203
                        ) as Class<*>).getMethod("", Any::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.methods[135308668] = method
                    }
                    (method as Method).invoke(null, state, product, tableChar.code)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                val mixProduct = rotation[rotationIndex].code * 32718
                val mixChar = table[tableIndex]
                val mixed = try {
                    var method = ReflectionCache.methods[556614239]
                    if (method == null) {
                        val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                        method = (ReflectionCache.loadClass(
                            32 - (ViewConfiguration.getTapTimeout() shr 16),
                            packedPositionForGroup.sign.toChar(),
                            88 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
                        ) as Class<*>).getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.methods[556614239] = method
                    }
                    (method as Method).invoke(null, mixProduct, mixChar.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                // The table and rotation entries at rotationIndex are overwritten, so later
                // iterations depend on every earlier character.
                table[rotationIndex] = mixed
                rotation[rotationIndex] = state.firstChar
                val position = state.index
                val encrypted = data[state.index]
                // Each output char is the updated rotation char XOR the input char, further XORed
                // with terms built from the companion constants and the mask.
                output[position] = ((rotation[rotationIndex].code xor encrypted.code).toLong()
                        xor (KEY_A xor XOR_MASK)
                        xor (KEY_B.toLong() xor XOR_MASK).toInt().toLong()
                        xor (KEY_C.code.toLong() xor XOR_MASK).toInt().toChar().code.toLong()).toInt().toChar()
                state.index++
            }
            return String(output)
        }

        // Builds a reflective method name from the name table
        private fun decodeName(offset: Byte, length: Short, seed: Short): String {
            // Starts at seed*3+107 and subtracts successive table bytes from position 4-offset*4
            // onward, keeping each value as an unsigned byte. The name has length*2+1 chars, so
            // when length is 0 it returns one char without reading the table.
            var position = 4 - offset * 4
            val size = length * 2 + 1
            val table = NAME_TABLE
            var value = seed * 3 + 107
            val bytes = ByteArray(size)
            var count = 0
            while (true) {
                bytes[count] = value.toByte()
                count++
                if (count == size) {
                    return String(CharArray(size) { (bytes[it].toInt() and 0xff).toChar() })
                }
                val step = table[position]
                position++
                value += -step
            }
        }
    }
}
