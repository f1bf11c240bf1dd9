@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:JvmName("UniversalCaptureTabs")
@file:Suppress("UNCHECKED_CAST")

package app

import shared.NavDocRepository
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.RowMeasurePolicy
import androidx.compose.foundation.layout.ColumnMeasurePolicy
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.background
import androidx.compose.ui.platform.LocalView
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Updater
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.material.BottomSheetValue
import androidx.compose.ui.unit.LayoutDirection
import androidx.fragment.app.FragmentManager
import com.fasterxml.jackson.core.type.TypeReference
import com.google.mlkit.vision.documentscanner.GmsDocumentScanner
import com.prirero.android.R
import com.prirero.android.attendancescanner.metadata.MetadataParam
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.universalcapture.MetadataParamField
import com.prirero.android.universalcapture.ui.UniversalCaptureTab
import com.prirero.android.utils.ObjectMapperFactory
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.launch

// Marks a restarted group as forced and carries the parameter stability bits over to the new call.
private fun updateChangedFlags(flags: Int): Int {
    // For example, flags 0x4 (the first parameter marked as changed) becomes 0x5 once forced, and
    // then 0x3. A changed slot (0b10) is rewritten as same (0b01), while same and static slots
    // keep their bits. A restart therefore re-runs the body without treating the captured
    // arguments as new.
    val forced = flags or 0x1
    val lowBits = 0x12492492 and forced
    val highBits = 0x24924924 and forced
    return (forced and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits)
}

// Packs a float into an sp text unit.
private fun spUnit(value: Float): Long =
    TextUnits.of((value.toBits().toLong() and 0xffffffffL) or 0x100000000L)

fun UniversalCaptureTabContent(
    tab: UniversalCaptureTab,
    captureConfig: UniversalCaptureConfig,
    isProvideTextByFirstLineEnable: Boolean,
    shouldDeleteScannedDocOnClose: Boolean,
    onQrCodeScanned: (qrCode: String) -> Unit,
    onScanDocument: (scanner: GmsDocumentScanner) -> Unit,
    onSaveUcEntryResults: (metaData: List<Pair<MetadataParam, String>>, externalLinkId: MetadataParamField) -> Unit,
    parentComposer: UiComposer,
    changed: Int
) {
    val composer = parentComposer.startRestartGroup(-300210716)
    when (tab) {
        UniversalCaptureTab.QrScanner -> {
            // Each tab opens its own replaceable group with a distinct key. Switching tabs
            // therefore replaces the subtree instead of reusing another tab's slots.
            composer.startReplaceableGroup(1015883917)
            val qrScannerConfig = captureConfig.qrScanner
            // Each caller parameter holds 3 bits above bit 0, and this call re-slots them for the
            // callee. Shifting right by 6 moves isProvideTextByFirstLineEnable from 0x380 to 0xe
            // and shouldDeleteScannedDocOnClose from 0x1c00 to 0x70. Shifting right by 3 moves
            // onQrCodeScanned from 0xe000 to 0x1c00. qrScannerConfig is read from captureConfig,
            // so its slot stays 0.
            val shifted = changed shr 6
            QrScannerTab.content(
                isProvideTextByFirstLineEnable,
                shouldDeleteScannedDocOnClose,
                qrScannerConfig,
                onQrCodeScanned,
                composer,
                (shifted and 0xe) or (shifted and 0x70) or ((changed shr 3) and 0x1c00)
            )
            composer.endReplaceableGroup()
        }
        UniversalCaptureTab.OCRScanner -> {
            composer.startReplaceableGroup(1015884181)
            // onScanDocument sits in the sixth slot (0x70000), and shifting right by 12 lands it
            // in the callee's second slot (0x70).
            CaptureTabLayouts.ocrScannerTab(captureConfig.ocrScanner, onScanDocument, composer, (changed shr 12) and 0x70)
            composer.endReplaceableGroup()
        }
        UniversalCaptureTab.ManualEntry -> {
            composer.startReplaceableGroup(1015884360)
            // onSaveUcEntryResults moves from 0x380000 to the callee's third slot (0x380).
            ManualEntryTab.content(
                captureConfig.manualEntry,
                captureConfig.submitLabel,
                onSaveUcEntryResults,
                captureConfig.agendaLeadCaptureState is AgendaLeadCaptureState.Navigation,
                composer,
                ((changed shr 12) and 0x380) or 8
            )
            composer.endReplaceableGroup()
        }
        else -> {
            // Other tab values still open and close an empty group, so the group structure stays
            // the same shape.
            composer.startReplaceableGroup(1015884632)
            composer.endReplaceableGroup()
        }
    }
    // The restart scope re-invokes this function with the same arguments when state it read
    // changes. The composer passed in at that point replaces parentComposer.
    composer.endRestartGroup()?.updateScope { nextComposer: UiComposer, _: Int ->
        UniversalCaptureTabContent(
            tab,
            captureConfig,
            isProvideTextByFirstLineEnable,
            shouldDeleteScannedDocOnClose,
            onQrCodeScanned,
            onScanDocument,
            onSaveUcEntryResults,
            nextComposer,
            updateChangedFlags(changed)
        )
    }
}

fun AgendaLeadCaptureUi(
    agendaLeadCaptureState: AgendaLeadCaptureState,
    sheetState: LeadCaptureSheetState,
    childFragmentManager: FragmentManager,
    submitLabel: String,
    onSaveUcEntryResults: (metaData: List<Pair<MetadataParam, String>>, externalLinkId: MetadataParamField) -> Unit,
    parentComposer: UiComposer,
    changed: Int
) {
    val composer = parentComposer.startRestartGroup(553519987)
    if (agendaLeadCaptureState is AgendaLeadCaptureState.BlockBased) {
        composer.startReplaceableGroup(2006112578)
        // sheetState keeps its slot 0x70. Shifting right by 3 moves submitLabel from 0x1c00 to
        // 0x380 and onSaveUcEntryResults from 0xe000 to 0x1c00. childFragmentManager is not
        // forwarded.
        val shifted = changed shr 3
        AgendaLeadCaptureBlockBasedUi(
            agendaLeadCaptureState, sheetState, submitLabel, onSaveUcEntryResults,
            composer, (changed and 0x70) or 8 or (shifted and 0x380) or (shifted and 0x1c00)
        )
        composer.endReplaceableGroup()
    } else if (agendaLeadCaptureState is AgendaLeadCaptureState.Navigation) {
        composer.startReplaceableGroup(2006112678)
        AgendaLeadCaptureNavigationUi(
            agendaLeadCaptureState, sheetState, childFragmentManager, composer, (changed and 0x70) or 0x208
        )
        composer.endReplaceableGroup()
    } else {
        composer.startReplaceableGroup(2006112730)
        composer.endReplaceableGroup()
    }
    composer.endRestartGroup()?.updateScope { nextComposer: UiComposer, _: Int ->
        AgendaLeadCaptureUi(
            agendaLeadCaptureState,
            sheetState,
            childFragmentManager,
            submitLabel,
            onSaveUcEntryResults,
            nextComposer,
            updateChangedFlags(changed)
        )
    }
}

fun AgendaLeadCaptureNavigationUi(
    agendaLeadCaptureState: AgendaLeadCaptureState.Navigation,
    sheetState: LeadCaptureSheetState,
    childFragmentManager: FragmentManager,
    parentComposer: UiComposer,
    changed: Int
) {
    val composer = parentComposer.startRestartGroup(1685628233)
    // While the sheet is collapsed it shows only the header block. Once it leaves Collapsed, the
    // layout hosts the nav fragment instead.
    if ((sheetState.bottomSheetState.currentValue as ValueState<*>).value == BottomSheetValue.Collapsed) {
        composer.startReplaceableGroup(1000535438)
        AndroidViews.androidView(
            { context: Context ->
                val layout = FrameLayout(context)
                layout.layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
                // Any null along this chain leaves the FrameLayout empty rather than failing.
                val blockCreator = agendaLeadCaptureState.scannerConfig.headerCardBlock
                    ?.newBlockCreator
                    ?.createNewBlockView(layout, 1, false)
                    ?.registerReloadTriggers()
                if (blockCreator != null) {
                    // Block data loads after the view is attached, so the view is re-laid out when
                    // the data arrives and can resize to fit it.
                    blockCreator.loadLazyBlockData(BlockCreator.BlockDataLoadedListener {
                        (blockCreator.viewHolder.blockView as View).requestLayout()
                    })
                    layout.addView(blockCreator.viewHolder.blockView as View)
                }
                layout
            },
            null,
            null,
            composer,
            0,
            6
        )
        composer.endReplaceableGroup()
    } else {
        composer.startReplaceableGroup(1000536007)
        AndroidViews.androidView(
            { context: Context ->
                val layout = FrameLayout(context)
                // The fragment transaction needs a container id. A generated id keeps this
                // container from colliding with other views in the hierarchy.
                layout.id = ViewIds.generate()
                layout.layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
                val nav = agendaLeadCaptureState.scannerConfig.nav
                if (nav != null) {
                    // Values of the stored nav doc are overridden by the block's own nav entries.
                    val cachedNavDoc = NavDocRepository.instance.getNavDocs()[nav["_id"] as String?] as Map<String, Any?>?
                    val baseNavDoc = cachedNavDoc ?: emptyMap()
                    // A fresh map is used so the cached nav doc itself is never modified by the
                    // merge.
                    val mergedNavDoc = HashMap<String, Any?>()
                    mergedNavDoc.putAll(baseNavDoc)
                    mergedNavDoc.putAll(nav as Map<String, Any?>)
                    try {
                        val objectMapper = ObjectMapperFactory.getObjectMapper()
                        // If conversion fails, or the fragment cannot be added, the error is
                        // logged and the container stays empty.
                        val navigationDoc = objectMapper.convertValue(mergedNavDoc, object : TypeReference<NavDoc>() {})
                        // A directions type without a Class adds no fragment.
                        val fragmentClass = navigationDoc.navDirectionsType.fragmentClass as? Class<*>
                        if (fragmentClass != null) {
                            FragmentTransactionRecord(childFragmentManager)
                                .replace(
                                    layout.id,
                                    fragmentClass,
                                    NavArguments.create(navigationDoc, false, false, false, false, 16),
                                    "ScannerNavFragment.BOTTOM_SHEET_FRAGMENT_TAG"
                                )
                                .commit()
                        }
                    } catch (e: Exception) {
                        AppLog.error(e, "Exception while adding nav to Scanner Bottom Sheet")
                    }
                }
                layout
            },
            null,
            null,
            composer,
            0,
            6
        )
        composer.endReplaceableGroup()
    }
    composer.endRestartGroup()?.updateScope { nextComposer: UiComposer, _: Int ->
        AgendaLeadCaptureNavigationUi(
            agendaLeadCaptureState, sheetState, childFragmentManager, nextComposer, updateChangedFlags(changed)
        )
    }
}

fun AgendaLeadCaptureBlockBasedUi(
    agendaLeadCaptureState: AgendaLeadCaptureState.BlockBased,
    sheetState: LeadCaptureSheetState,
    submitLabel: String,
    onSaveUcEntryResults: (metaData: List<Pair<MetadataParam, String>>, externalLinkId: MetadataParamField) -> Unit,
    parentComposer: UiComposer,
    changed: Int
) {
    val composer = parentComposer.startRestartGroup(263134860)
    val colors = composer.consume(CaptureThemeLocals.localColors()) as CaptureColors
    composer.startReplaceableGroup(773894976)
    composer.startReplaceableGroup(-492369756)
    // The coroutine scope is created once and remembered, so later recompositions reuse the same
    // scope for the header click.
    var scopeHolder = composer.rememberedValue()
    if (scopeHolder === androidx.compose.runtime.Composer.Empty) {
        val holder = CompositionScopeHolder(EffectScopes.createCompositionScope(EmptyCoroutineContext, composer))
        composer.updateRememberedValue(holder)
        scopeHolder = holder
    }
    composer.endReplaceableGroup()
    val sheetScope = (scopeHolder as CompositionScopeHolder).coroutineScope
    composer.endReplaceableGroup()
    val title = Translator.getInstance().translate(agendaLeadCaptureState.titleKey)
    val onHeaderClick: () -> Unit = {
        sheetScope.launch { sheetState.expand() }
    }
    SheetHeaders.header(
        title,
        colors.headerBackground,
        colors.headerContent,
        onHeaderClick,
        0.0f,
        IconPainters.painterFor(CaptureIcons.headerIcon()),
        null,
        composer,
        0,
        80
    )
    // required is nullable, so a null value counts as optional (see the `!= true` filter inside
    // the dialog). Together the two lists cover every metadata param exactly once.
    val requiredParams = DerivedStates.derive {
        agendaLeadCaptureState.metadataParams.filter { it.required == true }
    }
    composer.startReplaceableGroup(1157296644)
    // The entry holder is rebuilt whenever agendaLeadCaptureState changes, which discards any text
    // typed so far.
    val stateChanged = composer.changed(agendaLeadCaptureState)
    var holderValue = composer.rememberedValue()
    if (stateChanged || holderValue === androidx.compose.runtime.Composer.Empty) {
        holderValue = AgendaLeadCaptureUcEntryHolder(
            agendaLeadCaptureState.initialEntries,
            requiredParams.value as List<MetadataParam>
        )
        composer.updateRememberedValue(holderValue)
    }
    composer.endReplaceableGroup()
    val entryHolder = holderValue as AgendaLeadCaptureUcEntryHolder

    val outerModifier = UiModifier.fillMaxSize().background(colors.surface, Shapes.rectangle())
    composer.startReplaceableGroup(-483455358)
    val outerPolicy = ColumnMeasurePolicy(Arrangement.Top, Alignment.Start)
    composer.startReplaceableGroup(-1323940314)
    val outerDensity = composer.consume(LocalDensity)
    val outerDirection = composer.consume(LocalLayoutDirection)
    val outerViewConfig = composer.consume(LocalViewConfiguration)
    val outerFactory = ComposeUiNode.Constructor
    // Node creation requires a UiApplier; any other applier throws here.
    if (composer.applier !is Applier<*>) {
        throw IllegalStateException("Invalid applier")
    }
    composer.startReusableNode()
    // A new node is created only on first insertion; on recomposition the existing node is reused.
    if (composer.inserting) {
        composer.createNode(outerFactory)
    } else {
        composer.useNode()
    }
    // Reuse is switched off while the measure policy, density, direction and view configuration
    // are written to the node.
    composer.disableReusing()
    Updater<ComposeUiNode>(composer).set(outerPolicy, ComposeUiNode.SetMeasurePolicy)
    Updater<ComposeUiNode>(composer).set(outerDensity, ComposeUiNode.SetDensity)
    Updater<ComposeUiNode>(composer).set(outerDirection, ComposeUiNode.SetLayoutDirection)
    Updater<ComposeUiNode>(composer).set(outerViewConfig, ComposeUiNode.SetViewConfiguration)
    composer.enableReusing()
    Updater<ComposeUiNode>(composer).set(composer.materialize(outerModifier), ComposeUiNode.SetModifier)
    composer.startReplaceableGroup(2058660585)
    val columnScope: ColumnScopeApi = ColumnScopeImpl
    val scrollState = ScrollStates.remember(composer)
    // Only this inner column is weighted and scrollable. The action footer added after it to the
    // outer column therefore always stays visible below the entries.
    val innerModifier = ColumnScopeApi.weight(
            columnScope,
            ScrollStates.verticalScroll(UiModifier, scrollState, false, null, true, true)
        ).padding(Dp(16.0f))
    composer.startReplaceableGroup(-483455358)
    val innerPolicy = ColumnMeasurePolicy(Arrangement.Top, Alignment.Start)
    composer.startReplaceableGroup(-1323940314)
    val innerDensity = composer.consume(LocalDensity)
    val innerDirection = composer.consume(LocalLayoutDirection)
    val innerViewConfig = composer.consume(LocalViewConfiguration)
    val innerFactory = ComposeUiNode.Constructor
    if (composer.applier !is Applier<*>) {
        throw IllegalStateException("Invalid applier")
    }
    composer.startReusableNode()
    if (composer.inserting) {
        composer.createNode(innerFactory)
    } else {
        composer.useNode()
    }
    composer.disableReusing()
    Updater<ComposeUiNode>(composer).set(innerPolicy, ComposeUiNode.SetMeasurePolicy)
    Updater<ComposeUiNode>(composer).set(innerDensity, ComposeUiNode.SetDensity)
    Updater<ComposeUiNode>(composer).set(innerDirection, ComposeUiNode.SetLayoutDirection)
    Updater<ComposeUiNode>(composer).set(innerViewConfig, ComposeUiNode.SetViewConfiguration)
    composer.enableReusing()
    Updater<ComposeUiNode>(composer).set(composer.materialize(innerModifier), ComposeUiNode.SetModifier)
    composer.startReplaceableGroup(2058660585)

    composer.startReplaceableGroup(1157296644)
    val selectionChanged = composer.changed(agendaLeadCaptureState)
    var selectionValue = composer.rememberedValue()
    if (selectionChanged || selectionValue === androidx.compose.runtime.Composer.Empty) {
        // Selection is reset to none whenever agendaLeadCaptureState changes.
        selectionValue = MutableStates.of(null)
        composer.updateRememberedValue(selectionValue)
    }
    composer.endReplaceableGroup()
    val selectedIndex = selectionValue as MutableValueState<Int?>
    val textMeasurer = TextMeasurers.remember(composer)
    val density = composer.consume(LocalDensity) as UiDensity
    val selectText = Translator.getInstance().translate("leads.universal_capture.select_field")
    val selectStyle = TextStyleSpec.copy(
        composer.consume(Texts.localTextStyle()) as TextStyleSpec,
        0L, spUnit(14.0f), null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, 0L,
        null, null, null, null, null, 4194301
    )
    // The placeholder label is measured at 14sp so every select button can be sized from it.
    val measuredSelect = TextMeasuring.measure(textMeasurer, selectText, selectStyle, TextOverflows.ellipsis())
    composer.startReplaceableGroup(1534883845)
    (entryHolder.entries.value as List<Pair<MetadataParam?, String>>).forEachIndexed { index, (param, entryText) ->
        val itemModifier = UiModifier.padding(bottom = Dp(24.0f))
        composer.startReplaceableGroup(-483455358)
        val itemPolicy = ColumnMeasurePolicy(Arrangement.Top, Alignment.Start)
        composer.startReplaceableGroup(-1323940314)
        val itemDensity = composer.consume(LocalDensity)
        val itemDirection = composer.consume(LocalLayoutDirection)
        val itemViewConfig = composer.consume(LocalViewConfiguration)
        val itemFactory = ComposeUiNode.Constructor
        if (composer.applier !is Applier<*>) {
            throw IllegalStateException("Invalid applier")
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(itemFactory)
        } else {
            composer.useNode()
        }
        composer.disableReusing()
        Updater<ComposeUiNode>(composer).set(itemPolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(itemDensity, ComposeUiNode.SetDensity)
        Updater<ComposeUiNode>(composer).set(itemDirection, ComposeUiNode.SetLayoutDirection)
        Updater<ComposeUiNode>(composer).set(itemViewConfig, ComposeUiNode.SetViewConfiguration)
        composer.enableReusing()
        Updater<ComposeUiNode>(composer).set(composer.materialize(itemModifier), ComposeUiNode.SetModifier)
        composer.startReplaceableGroup(2058660585)

        val rowAlignment = Alignment.CenterVertically
        composer.startReplaceableGroup(693286680)
        val rowPolicy = RowMeasurePolicy(Arrangement.Start, rowAlignment)
        composer.startReplaceableGroup(-1323940314)
        val rowDensity = composer.consume(LocalDensity)
        val rowDirection = composer.consume(LocalLayoutDirection)
        val rowViewConfig = composer.consume(LocalViewConfiguration)
        val rowFactory = ComposeUiNode.Constructor
        if (composer.applier !is Applier<*>) {
            throw IllegalStateException("Invalid applier")
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(rowFactory)
        } else {
            composer.useNode()
        }
        composer.disableReusing()
        Updater<ComposeUiNode>(composer).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(rowDensity, ComposeUiNode.SetDensity)
        Updater<ComposeUiNode>(composer).set(rowDirection, ComposeUiNode.SetLayoutDirection)
        Updater<ComposeUiNode>(composer).set(rowViewConfig, ComposeUiNode.SetViewConfiguration)
        composer.enableReusing()
        Updater<ComposeUiNode>(composer).set(composer.materialize(UiModifier), ComposeUiNode.SetModifier)
        composer.startReplaceableGroup(2058660585)
        val rowScope: RowScopeApi = RowScopeImpl
        val cursorBrush = SolidBrush(colors.onSurface)
        val fieldStyle = TextStyleSpec.copy(
            composer.consume(Texts.localTextStyle()) as TextStyleSpec,
            colors.onSurface, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, 0L,
            null, null, null, null, null, 4194302
        )
        val fieldModifier = RowScopeApi.weight(
                rowScope,
                UiModifier.padding(end = Dp(16.0f)).background(colors.fieldBackground, RoundedShapes.of(Dp(4.0f))).padding(start = Dp(8.0f)),
                1.0f
            ).height(Dp(36.0f))
        val alignedFieldModifier = fieldModifier.wrapContentHeight(Alignment.CenterVertically)
        val keyboardSettings = KeyboardSettings.withImeAction(KeyboardSettings.defaults(), ImeActions.done())
        TextFields.basicTextField(
            entryText,
            { text: String ->
                entryHolder.updateValue(index, text)
                // Typing in a field clears the selection, which also closes the param dialog.
                selectedIndex.value = null
            },
            alignedFieldModifier, false, false, fieldStyle, null, null, null, keyboardSettings, null,
            false, 1, null, null, 0L, null, cursorBrush, composer, 0, 384, 126424
        )
        // Button width is the placeholder's width plus 48dp. For example, 84px at density 2 gives
        // 42dp + 48dp = 90dp. Longer key names are ellipsized to fit that width.
        val buttonModifier = UiModifier.width(Dp(density.toDp(IntSizes.width(measuredSelect.size)) + Dp(48.0f)))
        // Rows with no assigned param get a 10% primary tint; assigned rows use the accent color
        // with surface-colored content.
        val buttonBackground = if (param == null) UiColor.withAlpha(colors.primary, 0.1f) else colors.accent
        val buttonContent = if (param == null) colors.primary else colors.surface
        val buttonColors = ButtonStyles.colors(buttonBackground, buttonContent, 0L, 0L, composer, 0, 12)
        val buttonElevation = ButtonStyles.elevation(Dp(0.0f), Dp(0.0f), 0.0f, 0.0f, 0.0f, composer, 28)
        composer.startReplaceableGroup(511388516)
        // The click lambda is rebuilt only when the selection state or the row index changes.
        val selectionStateChanged = composer.changed(selectedIndex)
        val indexChanged = composer.changed(index)
        var onSelectClick = composer.rememberedValue()
        if ((selectionStateChanged or indexChanged) || onSelectClick === androidx.compose.runtime.Composer.Empty) {
            onSelectClick = { selectedIndex.value = index }
            composer.updateRememberedValue(onSelectClick)
        }
        composer.endReplaceableGroup()
        Buttons.button(
            onSelectClick as () -> Unit,
            buttonModifier,
            false,
            null,
            buttonElevation,
            null,
            null,
            buttonColors,
            null,
            ComposableLambdas.composableLambda(composer, 447137279) { _: RowScopeApi, contentComposer: UiComposer, contentChanged: Int ->
                if ((contentChanged and 0x51) == 16 && contentComposer.skipping) {
                    contentComposer.skipToGroupEnd()
                } else {
                    val keyName = param?.keyName ?: selectText
                    Texts.text(
                        keyName, null, 0L, spUnit(14.0f), null, null, null, 0L, null, null, 0L,
                        TextOverflows.ellipsis(), false, 1, 0, null, null, contentComposer, 3072, 3120, 120822
                    )
                }
            } as (RowScopeApi, UiComposer, Int) -> Unit,
            composer,
            805306368,
            364
        )
        // This closes the content group, the row node, and the two groups opened for the row.
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()

        composer.startReplaceableGroup(1534886434)
        // The error shows only for an assigned param with non-empty text that fails validation.
        // Empty fields show no error.
        if (param != null && entryText.length > 0 && !entryHolder.isValid(param)) {
            val errorKey = AgendaLeadCaptureUcEntryHolder.validationErrorKey(param.key)
            // A param with no error key shows nothing, even when its value is invalid.
            if (!errorKey.isNullOrEmpty()) {
                ValidationErrorText(null, errorKey, composer, 0, 1)
            }
        }
        composer.endReplaceableGroup()
        // This closes the item content group, the item node, and the two groups opened for the
        // item column.
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
    }
    composer.endReplaceableGroup()

    val selected = selectedIndex.value
    composer.startReplaceableGroup(291560958)
    // The dialog stays open while a row is selected; dismissing it clears the selection.
    if (selected != null) {
        val selectedEntryIndex: Int = selected
        composer.startReplaceableGroup(1157296644)
        val dismissChanged = composer.changed(selectedIndex)
        var onDismiss = composer.rememberedValue()
        if (dismissChanged || onDismiss === androidx.compose.runtime.Composer.Empty) {
            onDismiss = { selectedIndex.value = null }
            composer.updateRememberedValue(onDismiss)
        }
        composer.endReplaceableGroup()
        Dialogs.dialog(
            onDismiss as () -> Unit,
            DialogSettings(usePlatformDefaultWidth = false),
            ComposableLambdas.composableLambda(composer, 884281241) { dialogComposer: UiComposer, dialogChanged: Int ->
                if ((dialogChanged and 0xb) == 2 && dialogComposer.skipping) {
                    dialogComposer.skipToGroupEnd()
                } else {
                    // The dialog window is pinned to the bottom each time its content composes.
                    val dialogParent = (dialogComposer.consume(LocalView) as View).parent
                    (dialogParent as DialogWindowHost).window.setGravity(Gravity.BOTTOM)
                    val dialogModifier = UiModifier.fillMaxWidth().padding(start = Dp(8.0f), end = Dp(8.0f), bottom = Dp(16.0f)).background(UiColor.defaultBackground(), RoundedShapes.of(Dp(13.0f)))
                    dialogComposer.startReplaceableGroup(-483455358)
                    val dialogPolicy = ColumnMeasurePolicy(Arrangement.Top, Alignment.Start)
                    dialogComposer.startReplaceableGroup(-1323940314)
                    val dialogDensity = dialogComposer.consume(LocalDensity)
                    val dialogDirection = dialogComposer.consume(LocalLayoutDirection)
                    val dialogViewConfig = dialogComposer.consume(LocalViewConfiguration)
                    val dialogFactory = ComposeUiNode.Constructor
                    if (dialogComposer.applier !is Applier<*>) {
                        throw IllegalStateException("Invalid applier")
                    }
                    dialogComposer.startReusableNode()
                    if (dialogComposer.inserting) {
                        dialogComposer.createNode(dialogFactory)
                    } else {
                        dialogComposer.useNode()
                    }
                    dialogComposer.disableReusing()
                    Updater<ComposeUiNode>(dialogComposer).set(dialogPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(dialogComposer).set(dialogDensity, ComposeUiNode.SetDensity)
                    Updater<ComposeUiNode>(dialogComposer).set(dialogDirection, ComposeUiNode.SetLayoutDirection)
                    Updater<ComposeUiNode>(dialogComposer).set(dialogViewConfig, ComposeUiNode.SetViewConfiguration)
                    dialogComposer.enableReusing()
                    Updater<ComposeUiNode>(dialogComposer).set(dialogComposer.materialize(dialogModifier), ComposeUiNode.SetModifier)
                    dialogComposer.startReplaceableGroup(2058660585)
                    val optionalParams = DerivedStates.derive {
                        agendaLeadCaptureState.metadataParams.filter { it.required != true }
                    }
                    dialogComposer.startReplaceableGroup(-1773797700)
                    if ((requiredParams.value as List<MetadataParam>).isNotEmpty()) {
                        Texts.text(
                            Translator.getInstance().translate("leads.universal_capture.mandatory_fields"),
                            UiModifier.padding(start = Dp(16.0f), top = Dp(16.0f), end = Dp(16.0f)),
                            0L, spUnit(14.0f), null, FontWeights.bold(), null, 0L, null, null, 0L, 0, false, 0, 0,
                            null, null, dialogComposer, 199680, 0, 131028
                        )
                        for (param in requiredParams.value as List<MetadataParam>) {
                            // Choosing a param assigns it to the selected row and closes the
                            // dialog.
                            val onParamClick: () -> Unit = {
                                entryHolder.assignParam(selectedEntryIndex, param)
                                selectedIndex.value = null
                            }
                            // A param shows as selected if any row holds it, not only the row
                            // being edited.
                            val isSelected = (entryHolder.entries.value as List<Pair<MetadataParam?, String>>)
                                .any { it.first == param }
                            MetaDataField(param, onParamClick, isSelected, dialogComposer, 0)
                        }
                    }
                    dialogComposer.endReplaceableGroup()
                    dialogComposer.startReplaceableGroup(-1773796634)
                    // The divider appears only when both the required and optional lists are
                    // non-empty.
                    if ((requiredParams.value as List<MetadataParam>).isNotEmpty()
                        && (optionalParams.value as List<MetadataParam>).isNotEmpty()
                    ) {
                        Dividers.divider(
                            UiModifier.padding(horizontal = Dp(16.0f), vertical = Dp(0.0f)),
                            0L, 0.0f, 0.0f, dialogComposer, 6, 14
                        )
                    }
                    dialogComposer.endReplaceableGroup()
                    dialogComposer.startReplaceableGroup(1976359567)
                    if ((optionalParams.value as List<MetadataParam>).isNotEmpty()) {
                        Texts.text(
                            Translator.getInstance().translate("leads.universal_capture.optional_fields"),
                            UiModifier.padding(start = Dp(16.0f), top = Dp(16.0f), end = Dp(16.0f)),
                            0L, spUnit(14.0f), null, FontWeights.bold(), null, 0L, null, null, 0L, 0, false, 0, 0,
                            null, null, dialogComposer, 199680, 0, 131028
                        )
                        for (param in optionalParams.value as List<MetadataParam>) {
                            val onParamClick: () -> Unit = {
                                entryHolder.assignParam(selectedEntryIndex, param)
                                selectedIndex.value = null
                            }
                            val isSelected = (entryHolder.entries.value as List<Pair<MetadataParam?, String>>)
                                .any { it.first == param }
                            MetaDataField(param, onParamClick, isSelected, dialogComposer, 0)
                        }
                    }
                    dialogComposer.endReplaceableGroup()
                    dialogComposer.endReplaceableGroup()
                    dialogComposer.endNode()
                    dialogComposer.endReplaceableGroup()
                    dialogComposer.endReplaceableGroup()
                }
            } as (UiComposer, Int) -> Unit,
            composer,
            432,
            0
        )
    }
    // This closes the dialog group, the inner column's content group, its node, and its two
    // opening groups.
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()
    composer.endNode()
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()

    CaptureTabLayouts.actionFooter(
        null,
        submitLabel,
        entryHolder.canSave(),
        ComposableLambdas.composableLambda(composer, -1430262319) { hintComposer: UiComposer, hintChanged: Int ->
            if ((hintChanged and 0xb) == 2 && hintComposer.skipping) {
                hintComposer.skipToGroupEnd()
            } else {
                // The bit 8 marks the callee's first slot, entryHolder.
                OcrHint(
                    entryHolder,
                    Translator.getInstance().translate("leads.universal_capture.ocr_hint"),
                    hintComposer,
                    8
                )
            }
        } as (UiComposer, Int) -> Unit,
        {
            // The full entries list is passed on, with OCR as the link field.
            onSaveUcEntryResults(
                entryHolder.entries.value as List<Pair<MetadataParam, String>>,
                MetadataParamField.OCR
            )
        },
        composer,
        ((changed shr 3) and 0x70) or 0xc00,
        1
    )
    // This closes the outer column's content group, its node, and its two opening groups.
    composer.endReplaceableGroup()
    composer.endNode()
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()

    composer.endRestartGroup()?.updateScope { nextComposer: UiComposer, _: Int ->
        AgendaLeadCaptureBlockBasedUi(
            agendaLeadCaptureState,
            sheetState,
            submitLabel,
            onSaveUcEntryResults,
            nextComposer,
            updateChangedFlags(changed)
        )
    }
}

fun OcrHint(
    entryHolder: AgendaLeadCaptureUcEntryHolder,
    hint: String,
    parentComposer: UiComposer,
    changed: Int
) {
    val composer = parentComposer.startRestartGroup(499959462)
    // Even when the hint is hidden, the restart group must be closed and its restart scope
    // registered before returning. Otherwise the group stack is left unbalanced and the hint can
    // never reappear on recomposition.
    if (entryHolder.isHintHidden()) {
        composer.endRestartGroup()?.updateScope { nextComposer: UiComposer, _: Int ->
            OcrHint(entryHolder, hint, nextComposer, updateChangedFlags(changed))
        }
        return
    }
    val colors = composer.consume(CaptureThemeLocals.localColors()) as CaptureColors
    Texts.text(
        hint,
        UiModifier.padding(bottom = Dp(8.0f)),
        colors.hintColor,
        spUnit(12.0f),
        null,
        FontWeights.normal(),
        null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
        composer,
        ((changed shr 3) and 0xe) or 0x30c30,
        0,
        131024
    )
    composer.endRestartGroup()?.updateScope { nextComposer: UiComposer, _: Int ->
        OcrHint(entryHolder, hint, nextComposer, updateChangedFlags(changed))
    }
}

fun MetaDataField(
    metaDataParam: MetadataParam,
    onClick: () -> Unit,
    isSelected: Boolean,
    parentComposer: UiComposer,
    changed: Int
) {
    val composer = parentComposer.startRestartGroup(-1360620249)
    // A caller slot of 0 means "unknown", so the argument is compared here: 4 means it differs
    // from the last composition and 2 means it is the same. Non-zero slots are trusted as given.
    var dirty = if ((changed and 0xe) == 0) {
        (if (composer.changed(metaDataParam)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composer.changedInstance(onClick)) 32 else 16)
    }
    if ((changed and 0x380) == 0) {
        dirty = dirty or (if (composer.changed(isSelected)) 256 else 128)
    }
    // 146 is 0x2 + 0x10 + 0x80, so the body is skipped only when all three arguments report "same"
    // and the composer allows skipping.
    if ((dirty and 0x2db) == 146 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        val rowModifier = UiModifier.fillMaxWidth().padding(Dp(16.0f))
        composer.startReplaceableGroup(1157296644)
        val clickChanged = composer.changed(onClick)
        var clickValue = composer.rememberedValue()
        if (clickChanged || clickValue === androidx.compose.runtime.Composer.Empty) {
            // The wrapper stays the same instance until onClick changes, so the clickable modifier
            // is not rebuilt on every pass.
            clickValue = { onClick() }
            composer.updateRememberedValue(clickValue)
        }
        composer.endReplaceableGroup()
        val clickableModifier = Clickables.clickable(rowModifier, false, clickValue as () -> Unit, 7)
        composer.startReplaceableGroup(693286680)
        val rowPolicy = RowMeasurePolicy(Arrangement.Start, Alignment.Top)
        composer.startReplaceableGroup(-1323940314)
        val rowDensity = composer.consume(LocalDensity)
        val rowDirection = composer.consume(LocalLayoutDirection)
        val rowViewConfig = composer.consume(LocalViewConfiguration)
        val rowFactory = ComposeUiNode.Constructor
        if (composer.applier !is Applier<*>) {
            throw IllegalStateException("Invalid applier")
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(rowFactory)
        } else {
            composer.useNode()
        }
        composer.disableReusing()
        Updater<ComposeUiNode>(composer).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(rowDensity, ComposeUiNode.SetDensity)
        Updater<ComposeUiNode>(composer).set(rowDirection, ComposeUiNode.SetLayoutDirection)
        Updater<ComposeUiNode>(composer).set(rowViewConfig, ComposeUiNode.SetViewConfiguration)
        composer.enableReusing()
        Updater<ComposeUiNode>(composer).set(composer.materialize(clickableModifier), ComposeUiNode.SetModifier)
        composer.startReplaceableGroup(2058660585)
        val rowScope: RowScopeApi = RowScopeImpl
        Texts.text(
            metaDataParam.keyName,
            RowScopeApi.weight(rowScope, UiModifier, 1.0f),
            0L,
            spUnit(17.0f),
            null,
            FontWeights.normal(),
            null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
            composer,
            199680,
            0,
            131028
        )
        composer.startReplaceableGroup(205742136)
        // The check icon is drawn only for a param that is already assigned to some row.
        if (isSelected) {
            IconViews.icon(
                VectorResources.vectorResource(R.drawable.ic_universal_check, composer, 0),
                null,
                null,
                0L,
                composer,
                56,
                12
            )
        }
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
    }
    composer.endRestartGroup()?.updateScope { nextComposer: UiComposer, _: Int ->
        MetaDataField(metaDataParam, onClick, isSelected, nextComposer, updateChangedFlags(changed))
    }
}

fun ValidationErrorText(
    modifier: UiModifier?,
    errorKey: String,
    parentComposer: UiComposer,
    changed: Int,
    defaults: Int
) {
    val composer = parentComposer.startRestartGroup(1616228682)
    // Bit 0 of defaults means the caller omitted the modifier. The passed value is then ignored
    // and the slot is marked as fixed (6).
    val usesDefaultModifier = defaults and 1
    var textModifier = modifier
    var dirty: Int
    if (usesDefaultModifier != 0) {
        dirty = changed or 6
    } else if ((changed and 0xe) == 0) {
        dirty = (if (composer.changed(modifier)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    // Bit 1 of defaults marks errorKey as fixed, so errorKey is not compared.
    if ((defaults and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composer.changed(errorKey)) 32 else 16)
    }
    // 18 is 0x2 + 0x10: skip only when both the modifier and errorKey are unchanged.
    if ((dirty and 0x5b) == 18 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        textModifier = if (usesDefaultModifier != 0) {
            UiModifier.padding(top = Dp(8.0f))
        } else {
            textModifier
        }
        val errorText = Translator.getInstance().translate(errorKey)
        // The modifier's slot (0xe) shifts left by 3 into the second slot (0x70), because the
        // modifier is the second argument of the text call.
        Texts.text(
            errorText,
            textModifier,
            UiColor.fromBits((4294917683L and 0xffffffffL) shl 32),
            spUnit(12.0f),
            null,
            FontWeights.normal(),
            null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
            composer,
            ((dirty shl 3) and 0x70) or 0x30d80,
            0,
            131024
        )
    }
    // The value captured for the restart may already be the default padding. Because defaults is
    // passed through unchanged, the restart substitutes the default again.
    val restartModifier = textModifier
    composer.endRestartGroup()?.updateScope { nextComposer: UiComposer, _: Int ->
        ValidationErrorText(restartModifier, errorKey, nextComposer, updateChangedFlags(changed), defaults)
    }
}
