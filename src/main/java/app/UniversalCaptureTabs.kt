/*
 * Builds the Compose screens for universal capture: a page for each tab, and a bottom-sheet view
 * of the captured result. The tab page sends each capture mode to its own screen, with that mode's
 * slice of the UI state. For a scanned code, the sheet shows an Android block view while collapsed
 * and, in any other sheet state, a fragment built from a merged navigation document. For an OCR
 * summary, one FieldValidator holds the (param, text) rows. The rows feed the text fields, the
 * param picker dialog, the error texts, the hint and the footer, whose submit hands the rows on
 * tagged MetadataParamField.OCR.
 */
@file:JvmName("UniversalCaptureTabs")
@file:Suppress("UNCHECKED_CAST")

package app

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.mlkit.vision.documentscanner.GmsDocumentScanner
import com.prirero.android.R
import com.prirero.android.attendancescanner.metadata.MetadataParam
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.universalcapture.MetadataParamField
import com.prirero.android.universalcapture.ui.UniversalCaptureTab
import com.prirero.android.utils.ObjectMapperFactory
import common.FieldValidator
import kotlinx.coroutines.launch
import o.CameraScannerScreen
import o.LocalAppColors
import o.NavDocNavigation
import o.NavDocTypeReference
import o.ScanScreen
import shared.NavDocRepository

/**
 * The page of one universal capture tab: the camera's QR scanner, the document scanner or the
 * manual entry form, each from its part of [captureConfig].
 */
@Composable
fun UniversalCaptureTabContent(
    tab: UniversalCaptureTab,
    captureConfig: UniversalCaptureUiState,
    isProvideTextByFirstLineEnable: Boolean,
    shouldDeleteScannedDocOnClose: Boolean,
    onQrCodeScanned: (qrCode: String) -> Unit,
    onScanDocument: (scanner: GmsDocumentScanner) -> Unit,
    onSaveUcEntryResults: (metaData: List<Pair<MetadataParam, String>>, externalLinkId: MetadataParamField) -> Unit
) {
    // The tab alone picks the screen; the other flags and callbacks are passed only to the screen
    // that uses them.
    when (tab) {
        UniversalCaptureTab.QrScanner -> CameraScannerScreen.CameraPermissionContent(
            isProvideTextByFirstLineEnable,
            shouldDeleteScannedDocOnClose,
            captureConfig.scannerState,
            onQrCodeScanned
        )
        UniversalCaptureTab.OCRScanner -> ScanScreen(captureConfig.ocrState, onScanDocument)
        // The last argument tells the manual form whether the current capture result came from a
        // scanned code rather than from OCR or nothing.
        UniversalCaptureTab.ManualEntry -> renderFields(
            captureConfig.manualInputState,
            captureConfig.actionTitle,
            onSaveUcEntryResults,
            captureConfig.result is CaptureResult.Scanned
        )
    }
}

/** The captured lead in the sheet: the text read from a document (block-based) or the scanned code's answer (navigation). */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AgendaLeadCaptureUi(
    agendaLeadCaptureState: CaptureResult?,
    sheetState: BottomSheetScaffoldState,
    childFragmentManager: FragmentManager,
    submitLabel: String,
    onSaveUcEntryResults: (metaData: List<Pair<MetadataParam, String>>, externalLinkId: MetadataParamField) -> Unit
) {
    // Any other result, null included, renders nothing, so the sheet stays empty until a capture
    // arrives.
    if (agendaLeadCaptureState is CaptureResult.OcrSummary) {
        AgendaLeadCaptureBlockBasedUi(agendaLeadCaptureState, sheetState, submitLabel, onSaveUcEntryResults)
    } else if (agendaLeadCaptureState is CaptureResult.Scanned) {
        AgendaLeadCaptureNavigationUi(agendaLeadCaptureState, sheetState, childFragmentManager)
    }
}

/**
 * Shows a scanned code's answer in one of two forms, chosen by the sheet's current value. The two
 * AndroidView calls sit at different call sites, so a change of sheet value disposes one view and
 * creates the other. Each factory runs only when its view is created, so a later change to the
 * scan result does not reach a view that is already built.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AgendaLeadCaptureNavigationUi(
    agendaLeadCaptureState: CaptureResult.Scanned,
    sheetState: BottomSheetScaffoldState,
    childFragmentManager: FragmentManager
) {
    // Only Collapsed takes this branch; Expanded, and any other value, builds the fragment host
    // instead.
    if (sheetState.bottomSheetState.currentValue == BottomSheetValue.Collapsed) {
        AndroidView({ context: Context ->
            val layout = FrameLayout(context)
            layout.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // If the scan result, its header card block or the block creator is null, the chain
            // yields null and an empty layout is returned.
            val blockCreator = agendaLeadCaptureState.scanResult?.headerCardBlock
                ?.newBlockCreator
                ?.createNewBlockView(layout, 1, false)
                ?.registerReloadTriggers()
            if (blockCreator != null) {
                // The block view is added before its lazy data arrives, so the listener asks it to
                // lay out again once the data is loaded.
                blockCreator.loadLazyBlockData(object : BlockCreator.BlockDataLoadedListener {
                    override fun onBlockDataLoaded() {
                        (blockCreator.viewHolder.blockView as View).requestLayout()
                    }
                })
                layout.addView(blockCreator.viewHolder.blockView as View)
            }
            layout
        })
    } else {
        AndroidView({ context: Context ->
            val layout = FrameLayout(context)
            // A generated id gives the container a unique id that the fragment transaction below
            // can target.
            layout.id = View.generateViewId()
            layout.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            val nav = agendaLeadCaptureState.scanResult?.nav
            if (nav != null) {
                // Values of the stored nav doc are overridden by the block's own nav entries.
                val cachedNavDoc = NavDocRepository.instance.getNavDocs()[nav["_id"] as String?]
                // For example, a cached doc {title: "A", color: "red"} merged with nav {title:
                // "B"} gives {title: "B", color: "red"}. If no doc is cached for the _id, the
                // merge holds the nav entries alone.
                val mergedNavDoc = HashMap<String, Any?>()
                mergedNavDoc.putAll(cachedNavDoc ?: emptyMap())
                mergedNavDoc.putAll(nav)
                try {
                    // Jackson turns the merged map into the typed navigation document; a map that
                    // does not fit throws and falls to the catch.
                    val navigationDoc = ObjectMapperFactory.getObjectMapper().convertValue(mergedNavDoc, NavDocTypeReference())
                    // Class.forName throws if the name is unknown. Because of type erasure, the
                    // as? cast only tests that the result is a Class, not that it extends
                    // Fragment.
                    val fragmentClass = Class.forName(navigationDoc.navDirectionsType.fragmentClassName) as? Class<out Fragment>
                    if (fragmentClass != null) {
                        val transaction = childFragmentManager.beginTransaction()
                        // The fragment left from an earlier expand sits in a container that is gone, so it is removed here.
                        childFragmentManager.findFragmentByTag("ScannerNavFragment.BOTTOM_SHEET_FRAGMENT_TAG")?.let { transaction.remove(it) }
                        // The fixed tag lets the next expand find this fragment and remove it.
                        // commit() schedules the transaction, so the fragment attaches after the
                        // factory has returned the layout.
                        transaction
                            .replace(
                                layout.id,
                                fragmentClass,
                                NavDocNavigation.buildArguments(navigationDoc, false, false, false),
                                "ScannerNavFragment.BOTTOM_SHEET_FRAGMENT_TAG"
                            )
                            .commit()
                    }
                } catch (e: Exception) {
                    // A failure in conversion, class lookup or the transaction is only reported,
                    // and the container stays empty.
                    ErrorReporter.report(e, "Exception while adding nav to Scanner Bottom Sheet")
                }
            }
            layout
        })
    }
}

/**
 * Shows an OCR summary as a tappable header and an editable form. Each row is a text field plus a
 * button that opens a picker for the row's param. The rows live in a FieldValidator that is
 * rebuilt only when the summary changes.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AgendaLeadCaptureBlockBasedUi(
    agendaLeadCaptureState: CaptureResult.OcrSummary,
    sheetState: BottomSheetScaffoldState,
    submitLabel: String,
    onSaveUcEntryResults: (metaData: List<Pair<MetadataParam, String>>, externalLinkId: MetadataParamField) -> Unit
) {
    val colors = LocalAppColors.current
    val sheetScope = rememberCoroutineScope()
    // The title is translated again on each recomposition from the summary's key.
    val title = TranslationProvider.getInstance().translate(agendaLeadCaptureState.titleKey)
    // expand() suspends, so the tap launches it in a scope tied to this composition.
    Row(
        Modifier.fillMaxWidth().background(colors.navigationBarBackground).clickable { sheetScope.launch { sheetState.bottomSheetState.expand() } }
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(painterResource(R.drawable.ic_universal_capture_ocr), null, tint = colors.background)
        Text(title, Modifier.padding(start = 8.dp), color = colors.background)
    }
    // Keyed on the summary, the required list is rebuilt only for a new capture; a param whose
    // required is null or false counts as optional.
    val requiredParams = remember(agendaLeadCaptureState) {
        derivedStateOf { agendaLeadCaptureState.params.filter { it.required == true } }
    }
    // The validator gets the summary items and the required params once per summary. Edits
    // therefore survive recomposition but are dropped when a new summary arrives.
    val entryHolder = remember(agendaLeadCaptureState) {
        FieldValidator(agendaLeadCaptureState.summaryItems, requiredParams.value)
    }
    Column(Modifier.fillMaxSize().background(colors.background)) {
        Column(Modifier.weight(1.0f).verticalScroll(rememberScrollState()).padding(16.dp)) {
            // This holds the index of the row whose picker is open; null means no dialog is shown.
            val selectedIndex = remember(agendaLeadCaptureState) { mutableStateOf<Int?>(null) }
            val textMeasurer = rememberTextMeasurer()
            val density = LocalDensity.current
            val selectText = TranslationProvider.getInstance().translate("leads.universal_capture.select_field")
            val selectStyle = LocalTextStyle.current.copy(fontSize = 14.sp)
            // The placeholder is measured in the same 14sp style the button text uses, so every
            // button gets the same width whatever param it shows.
            val measuredSelect = textMeasurer.measure(selectText, selectStyle, TextOverflow.Ellipsis)
            // Each row's param is null until one is assigned, and its text may also be null; both
            // cases are handled below.
            entryHolder.state.value.forEachIndexed { index, (param, entryText) ->
                Column(Modifier.padding(bottom = 24.dp)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        BasicTextField(
                            entryText.orEmpty(),
                            { text: String ->
                                entryHolder.updateValue(index, text)
                                // Typing into any row closes an open picker.
                                selectedIndex.value = null
                            },
                            Modifier.weight(1.0f).padding(end = 16.dp)
                                .background(colors.primaryText.copy(alpha = 0.08f), RoundedCornerShape(4.dp)).padding(start = 8.dp)
                                .height(36.dp).wrapContentHeight(Alignment.CenterVertically),
                            textStyle = LocalTextStyle.current.copy(color = colors.primaryText),
                            keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
                            singleLine = true,
                            cursorBrush = SolidColor(colors.primaryText)
                        )
                        // Button width is the placeholder's width plus 48dp. Longer key names are
                        // ellipsized to fit that width.
                        // Rows with no assigned param get a 10% primary tint; assigned rows use the
                        // accent color with surface-colored content.
                        Button(
                            { selectedIndex.value = index },
                            Modifier.width(with(density) { measuredSelect.size.width.toDp() } + 48.dp),
                            elevation = ButtonDefaults.elevation(0.dp, 0.dp),
                            colors = ButtonDefaults.buttonColors(
                                if (param == null) colors.navigationBarBackground.copy(alpha = 0.1f) else colors.navigationBarBackground,
                                if (param == null) colors.navigationBarBackground else colors.background
                            )
                        ) {
                            // A row with no param shows the translated placeholder.
                            Text(param?.keyName ?: selectText, fontSize = 14.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
                        }
                    }
                    // An error shows only for a row that has a param, holds text and fails
                    // validation. An empty row shows no message even when its param is required.
                    if (param != null && !entryText.isNullOrEmpty() && !entryHolder.isParamValid(param)) {
                        val errorKey = FieldValidator.validationMessageKey(param.key)
                        // A param key with no message key gets no error text.
                        if (!errorKey.isNullOrEmpty()) {
                            ValidationErrorText(errorKey = errorKey)
                        }
                    }
                }
            }

            // The index is read into a local, so the dialog's callbacks use the row that was open
            // when it was built.
            val selectedEntryIndex = selectedIndex.value
            if (selectedEntryIndex != null) {
                // Dismissing the dialog clears the index. Turning off the platform default width
                // lets the sheet span the screen.
                Dialog({ selectedIndex.value = null }, DialogProperties(usePlatformDefaultWidth = false)) {
                    (LocalView.current.parent as DialogWindowProvider).window.setGravity(Gravity.BOTTOM)
                    Column(
                        Modifier.fillMaxWidth().padding(start = 8.dp, end = 8.dp, bottom = 16.dp)
                            .background(Color.White, RoundedCornerShape(13.dp))
                    ) {
                        // Optional is the exact complement of the required filter, so each param
                        // appears in exactly one section.
                        val optionalParams = agendaLeadCaptureState.params.filter { it.required != true }
                        val paramList: @Composable (String, List<MetadataParam>) -> Unit = { headingKey, params ->
                            Text(
                                TranslationProvider.getInstance().translate(headingKey),
                                Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold
                            )
                            for (param in params) {
                                // Choosing a param assigns it to the selected row and closes the
                                // dialog. A param shows as selected if any row holds it, not only
                                // the row being edited.
                                MetaDataField(
                                    param,
                                    {
                                        // Clearing the index right after the move closes the
                                        // dialog in the same tap.
                                        entryHolder.moveParam(selectedEntryIndex, param)
                                        selectedIndex.value = null
                                    },
                                    entryHolder.state.value.any { it.first == param }
                                )
                            }
                        }
                        // Each section is shown only when it has params.
                        if (requiredParams.value.isNotEmpty()) {
                            paramList("leads.universal_capture.mandatory_fields", requiredParams.value)
                        }
                        // The divider appears only when both sections are shown.
                        if (requiredParams.value.isNotEmpty() && optionalParams.isNotEmpty()) {
                            Divider(Modifier.padding(horizontal = 16.dp))
                        }
                        if (optionalParams.isNotEmpty()) {
                            paramList("leads.universal_capture.optional_fields", optionalParams)
                        }
                    }
                }
            }
        }

        // The footer gets the validator's current validity and a hint slot that stays empty once
        // the form is valid.
        CaptureTabLayouts.actionFooter(
            null,
            submitLabel,
            entryHolder.isValid(),
            { OcrHint(entryHolder, TranslationProvider.getInstance().translate("leads.universal_capture.ocr_hint")) },
            {
                // The rows go to the callback tagged OCR, through the unchecked cast allowed by
                // the file-level suppression; no element is checked at runtime.
                onSaveUcEntryResults(entryHolder.state.value as List<Pair<MetadataParam, String>>, MetadataParamField.OCR)
            }
        )
    }
}

/** The hint under a form, shown while the form can't be saved yet. */
@Composable
fun OcrHint(entryHolder: FieldValidator, hint: String) {
    // A valid form returns early, so the hint shows only while saving is blocked.
    if (entryHolder.isValid()) return
    Text(hint, Modifier.padding(bottom = 8.dp), LocalAppColors.current.primaryText.copy(alpha = 0.6f), 12.sp, fontWeight = FontWeight.Normal)
}

/**
 * One row in the param picker: the key name, plus a check mark when any form row holds this param.
 * The padding comes before clickable, so the tap area is the area inside the 16dp padding.
 */
@Composable
fun MetaDataField(metaDataParam: MetadataParam, onClick: () -> Unit, isSelected: Boolean) {
    Row(Modifier.fillMaxWidth().padding(16.dp).clickable(onClick = onClick)) {
        Text(metaDataParam.keyName, Modifier.weight(1.0f), fontSize = 17.sp, fontWeight = FontWeight.Normal)
        if (isSelected) {
            Icon(painterResource(R.drawable.check), null)
        }
    }
}

/**
 * Shows the translated message for an error key in 12sp red. A caller that passes its own modifier
 * replaces the default 8dp top padding.
 */
@Composable
fun ValidationErrorText(modifier: Modifier = Modifier.padding(top = 8.dp), errorKey: String) {
    Text(
        TranslationProvider.getInstance().translate(errorKey),
        modifier,
        Color(0xFFFF3D33),
        12.sp,
        fontWeight = FontWeight.Normal
    )
}
