package com.prirero.android.spotmanmenu

import androidx.compose.ui.unit.LayoutDirection
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.spotmanmenu.rows.Row
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import vendor.Arrangements
import vendor.BackgroundModifiers
import androidx.compose.foundation.layout.BoxScope as BoxContentScope
import vendor.BoxLayouts
import vendor.BoxScopeImpl
import androidx.compose.ui.graphics.Color as ColorValue
import androidx.compose.foundation.layout.ColumnScope as ColumnContentScope
import vendor.ColumnLayouts
import vendor.ColumnScopeImpl
import androidx.compose.runtime.Composer as CompositionComposer
import vendor.CompositionLocals
import vendor.ContentState
import vendor.CornerShapes
import vendor.Dimensions
import vendor.LayoutAlignment
import vendor.LayoutUiNode
import androidx.compose.runtime.Applier as NodeApplier
import vendor.NodeMaterializer
import vendor.NodeUpdater
import androidx.compose.runtime.State as ObservableState
import vendor.PaddingModifiers
import vendor.ProgressIndicators
import androidx.compose.ui.unit.Density as ScreenDensity
import vendor.ScrollableListState
import vendor.ShadowModifiers
import vendor.SizeModifiers
import vendor.SkippableNodeUpdater
import vendor.TextViews
import androidx.compose.ui.Modifier as UiModifier
import androidx.compose.ui.graphics.Shape as UiShape
import androidx.compose.ui.platform.ViewConfiguration as ViewConfig

/**
 * Content of the SpotMan menu: the loading indicator, the row list and,
 * while syncing, a centred card with a spinner and the syncing label.
 */
internal class SpotManListContent(
    private val fragment: SpotManMenuComposeFragment,
    private val scope: CoroutineScope,
    private val array: ScrollableListState,
    private val rows: ObservableState<ContentState<List<Row>>>,
) : Function2<CompositionComposer, Int, Unit> {
    override fun invoke(composer: CompositionComposer, changed: Int,) {
        // Skip the body only when the change bits say nothing relevant changed and the composer
        // allows skipping; otherwise it must run in full.
        if ((changed and 0xb) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // The indicator is wrapped in its own group so its presence or absence does not shift
            // the positions of the list and syncing content that follow.
            composer.startReplaceableGroup(1067400909)
            if (SpotManMenuComposeFragmentOnCreateViewContent.uiStateOf(this.rows).isLoading) {
                fragment.CenteredProgressIndicator(
                    composer = composer,
                    changed = 8,
                )
            }
            composer.endReplaceableGroup()
            // A null list means there are no rows yet; SpotManList is then left out, while the
            // loading and syncing parts still render.
            val rowsData = SpotManMenuComposeFragmentOnCreateViewContent.uiStateOf(this.rows).data as List<Row>?
            composer.startReplaceableGroup(1067401069)
            rowsData?.let {
                this@SpotManListContent.fragment.SpotManList(
                    rowsData = it,
                    state = this@SpotManListContent.array,
                    scanMetricData = SpotManMenuComposeFragmentOnCreateViewContent.uiStateOf(this@SpotManListContent.rows).scanMetricData,
                    delegatesSyncDateTimeStamp = SpotManMenuComposeFragmentOnCreateViewContent.uiStateOf(this@SpotManListContent.rows).syncDateTimeStamp,
                    composer = composer,
                    changed = 32776,
                )
            }
            composer.endReplaceableGroup()
            if (SpotManMenuComposeFragmentOnCreateViewContent.uiStateOf(this.rows).isSyncing) {
                composer.startReplaceableGroup(1067401490)
                // This inner group holds only the remembered block, keeping it separate from the
                // layout groups that follow.
                composer.startReplaceableGroup(1157296644)
                val invalid = composer.changed(this@SpotManListContent.array)
                var rememberedValue: Any? = composer.rememberedValue()
                // Build a new block only when array changed or nothing is stored yet, so
                // recompositions reuse one block object per list state.
                if (invalid || rememberedValue === CompositionComposer.Defaults.emptyValue()) {
                    rememberedValue = SpotManMenuComposeFragmentOnCreateViewBlock(
                        state = this@SpotManListContent.array,
                        resultContinuation = null,
                    )
                    composer.updateRememberedValue(rememberedValue)
                }
                composer.endReplaceableGroup()
                // This launch runs on every pass through the syncing branch; remembering keeps
                // only the block object, not the job.
                this@SpotManListContent.scope.launch(
                    block = rememberedValue as suspend CoroutineScope.() -> Unit,
                )
                val arrangement = LayoutAlignment.Presets.center()
                val startRestartGroup = SizeModifiers.fillMaxSize(UiModifier.NONE)
                composer.startReplaceableGroup(733328855)
                val materializeModifier = BoxLayouts.rememberBoxMeasurePolicy(arrangement, false, composer)
                composer.startReplaceableGroup(-1323940314)
                // The box node takes density, layout direction and view configuration from the
                // composition locals, so it follows the values in effect where it is placed.
                val density = composer.consume(CompositionLocals.localDensity()) as ScreenDensity
                val layoutDirection = composer.consume(CompositionLocals.localLayoutDirection()) as LayoutDirection
                val viewConfiguration = composer.consume(CompositionLocals.localViewConfiguration()) as ViewConfig
                val factory = LayoutUiNode.Setters.nodeFactory()
                val materialized = NodeMaterializer.materializerOf(startRestartGroup)
                // Layout nodes can only be created or updated under a NodeApplier; any other
                // applier is rejected before a node is started.
                if (composer.applier() !is NodeApplier) {
                    throw IllegalStateException("Invalid applier")
                }
                composer.startReusableNode()
                // On first insertion a new node is created from the factory; on later passes the
                // node already at this position is reused.
                if (composer.isInserting()) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                // Reuse stays off while the node's measure policy, density, layout direction and
                // view configuration are written; it is turned back on afterwards.
                composer.disableReusing()
                NodeUpdater.update(
                    composer = composer,
                    value = materializeModifier,
                    setCompositeKeyHash = LayoutUiNode.Setters.setMeasurePolicy(),
                )
                NodeUpdater.update(
                    composer = composer,
                    value = density,
                    setCompositeKeyHash = LayoutUiNode.Setters.setDensity(),
                )
                NodeUpdater.update(
                    composer = composer,
                    value = layoutDirection,
                    setCompositeKeyHash = LayoutUiNode.Setters.setLayoutDirection(),
                )
                NodeUpdater.update(
                    composer = composer,
                    value = viewConfiguration,
                    setCompositeKeyHash = LayoutUiNode.Setters.setViewConfiguration(),
                )
                composer.enableReusing()
                // The box modifier, fillMaxSize, is applied to the node here, after the node
                // setters have run.
                materialized.invoke(SkippableNodeUpdater(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                val boxScope = BoxScopeImpl.INSTANCE as BoxContentScope
                val verticalArrangement = Arrangements.center()
                val horizontalAlignment = LayoutAlignment.Presets.centerHorizontally()
                val cardModifier = ShadowModifiers.shadow(
                    UiModifier.NONE,
                    Dimensions.dp(8.0f),
                    CornerShapes.roundedCorners(Dimensions.dp(8.0f)) as UiShape,
                    false,
                    0L,
                    0L,
                    24,
                )
                // Card background follows the contrast mode when one is active
                val backgroundColor: Long = if (fragment.contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
                    // The colour Int is placed in the high 32 bits. For example, 0xFF112233
                    // sign-extends to 0xFFFFFFFFFF112233, and after shl 32 it becomes
                    // 0xFF11223300000000; the extended bits shift out.
                    ColorValue.fromBits(
                        fragment.contrastModeHelper.colorFor(ContrastModeColor.Background2).toULong() shl 32,
                    )
                } else {
                    ColorValue.Presets.backgroundDefault()
                }
                // Padding wraps the shadowed, rounded background, so the spinner and label sit 24
                // dp inside the card edge.
                val columnModifier = PaddingModifiers.paddingAll(
                    BackgroundModifiers.background(
                        cardModifier,
                        backgroundColor,
                        CornerShapes.roundedCorners(Dimensions.dp(8.0f)) as UiShape,
                    ),
                    Dimensions.dp(24.0f),
                )
                composer.startReplaceableGroup(-483455358)
                val columnMeasurePolicy = ColumnLayouts.columnMeasurePolicy(
                    verticalArrangement as Arrangements.VerticalArrangement,
                    horizontalAlignment,
                    composer,
                )
                composer.startReplaceableGroup(-1323940314)
                val columnDensity = composer.consume(CompositionLocals.localDensity()) as ScreenDensity
                val columnLayoutDirection = composer.consume(CompositionLocals.localLayoutDirection()) as LayoutDirection
                val columnViewConfiguration = composer.consume(CompositionLocals.localViewConfiguration()) as ViewConfig
                val columnFactory = LayoutUiNode.Setters.nodeFactory()
                val columnMaterialized = NodeMaterializer.materializerOf(columnModifier)
                if (composer.applier() !is NodeApplier) {
                    throw IllegalStateException("Invalid applier")
                }
                composer.startReusableNode()
                if (composer.isInserting()) {
                    composer.createNode(columnFactory)
                } else {
                    composer.useNode()
                }
                composer.disableReusing()
                NodeUpdater.update(
                    composer = composer,
                    value = columnMeasurePolicy,
                    setCompositeKeyHash = LayoutUiNode.Setters.setMeasurePolicy(),
                )
                NodeUpdater.update(
                    composer = composer,
                    value = columnDensity,
                    setCompositeKeyHash = LayoutUiNode.Setters.setDensity(),
                )
                NodeUpdater.update(
                    composer = composer,
                    value = columnLayoutDirection,
                    setCompositeKeyHash = LayoutUiNode.Setters.setLayoutDirection(),
                )
                NodeUpdater.update(
                    composer = composer,
                    value = columnViewConfiguration,
                    setCompositeKeyHash = LayoutUiNode.Setters.setViewConfiguration(),
                )
                composer.enableReusing()
                // The padded card modifier is applied to the column node here, after its setters
                // have run.
                columnMaterialized.invoke(SkippableNodeUpdater(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                val columnScope = ColumnScopeImpl.INSTANCE as ColumnContentScope
                val themeColor: Int = Themer.getAccentColor()
                ProgressIndicators.circularProgressIndicator(
                    null,
                    ColorValue.fromBits(themeColor.toULong() shl 32),
                    0.0f,
                    0L,
                    0,
                    composer,
                    0,
                    29,
                )
                // The label text is looked up under the key "sync.syncing" at every composition of
                // this branch.
                val syncingLabel = fragment.getTrHelper().translate("sync.syncing")
                // Label colour follows the contrast mode when one is active
                val labelColor: Long = if (fragment.contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
                    // Same packing as the card background: the Int colour ends up in the upper 32
                    // bits of the value.
                    ColorValue.fromBits(
                        fragment.contrastModeHelper.colorFor(ContrastModeColor.Foreground1).toULong() shl 32,
                    )
                } else {
                    ColorValue.Presets.textDefault()
                }
                TextViews.text(
                    syncingLabel,
                    PaddingModifiers.paddingEach(UiModifier.NONE, 0.0f, Dimensions.dp(16.0f), 0.0f, 0.0f, 13),
                    labelColor,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    48,
                    0,
                    131064,
                )
                // Close in reverse order of opening: the column content group, the column node,
                // the column's locals group and layout group, the box content group, the box node,
                // the box's locals group and layout group, and the syncing branch group. A missing
                // or misordered end leaves the composer's groups unbalanced.
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            } else {
                // When not syncing, a different remembered block is launched instead. It is also
                // keyed on array and launched on each pass through this branch.
                composer.startReplaceableGroup(1067403769)
                composer.startReplaceableGroup(1157296644)
                val invalid2 = composer.changed(this@SpotManListContent.array)
                var objRememberedValue: Any? = composer.rememberedValue()
                if (invalid2 || objRememberedValue === CompositionComposer.Defaults.emptyValue()) {
                    objRememberedValue = SpotManMenuComposeFragmentOnCreateViewBlockElse(
                        state = this@SpotManListContent.array,
                        resultContinuation = null,
                    )
                    composer.updateRememberedValue(objRememberedValue)
                }
                composer.endReplaceableGroup()
                this@SpotManListContent.scope.launch(
                    block = objRememberedValue as suspend CoroutineScope.() -> Unit,
                )
                composer.endReplaceableGroup()
            }
        }
    }
}
