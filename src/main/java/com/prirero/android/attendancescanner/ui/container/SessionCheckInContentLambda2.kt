package com.prirero.android.attendancescanner.ui.container

import com.prirero.android.attendancescanner.ui.SessionCheckInUiState
import com.prirero.android.attendancescanner.ui.SessionScannerTab
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import shared.Alignments
import o.AppBarLayoutBehavior
import shared.Arrangements
import shared.BoxItemScope
import shared.ColumnItemScope
import shared.ColumnLayouts
import shared.ComposableLambdas
import shared.DefaultColumnItemScope
import shared.Dimension
import shared.Materializers
import shared.ModifierAdjustments
import shared.NodeApplier
import shared.NodeUpdater
import shared.ProgressIndicators
import o.RumActionScopeCompanion
import shared.ShadowModifiers
import o.SignatureEnhancement
import shared.SizeModifiers
import shared.SkippableNodeUpdater
import shared.TabPagerState
import shared.TabPagers
import shared.TopBars
import shared.UiComposer
import shared.UiLocals
import shared.UiModifier
import shared.UiNode
import shared.ValueState
import o.VideoCodecInfo

/**
 * Body of the session check-in screen. A full-size column holds the toolbar and then one of four
 * layouts: a loading spinner, nothing when there are no tabs, one tab shown directly, or a tab row
 * above a pager.
 */
internal class SessionCheckInContentLambda2(private val colors: SessionAttendanceColors, private val tabs: List<SessionScannerTab>, private val isInDarkMode: Boolean, private val pagerState: TabPagerState, private val onPaxClicked: (String) -> Unit, private val onQRCodeScanned: (String) -> Unit, private val onSearchTextChanged: (String) -> Unit, private val screenState: ValueState<SessionCheckInUiState>, private val fragment: SessionCheckInFragment, private val scope: CoroutineScope, private val behavior: AppBarLayoutBehavior) : Lambda<Unit>(2), Function2<UiComposer, Int, Unit> {
    override fun invoke(composer: UiComposer, changed: Int) {
        val marker = composer.currentMarker()
        // Skips only when the change flags report nothing relevant and the composer allows
        // skipping. The previous output is then kept unchanged.
        if ((changed and 11) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
            return
        }
        // Column holding the toolbar and the screen content
        val columnModifier = SizeModifiers.fillMaxSize(UiModifier)
        composer.startReplaceableGroup(-483455358)
        val columnPolicy = ColumnLayouts.columnMeasurePolicy(Arrangements.top(), Alignments.start(), composer)
        composer.startReplaceableGroup(-1323940314)
        val density = composer.consume(UiLocals.density())
        val layoutDirection = composer.consume(UiLocals.layoutDirection())
        val viewConfiguration = composer.consume(UiLocals.viewConfiguration())
        val nodeFactory = UiNode.factory()
        val materializer = Materializers.materializerOf(columnModifier)
        // New layout nodes can only be built with a node applier. Any other applier is rejected
        // before a node is created.
        if (composer.applier() !is NodeApplier<*>) {
            throw IllegalStateException("Invalid applier")
        }
        composer.startReusableNode()
        // On first composition a column node is created. On later passes the existing node is
        // reused and only its properties are updated.
        if (composer.isInserting()) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        composer.disableReusing()
        NodeUpdater.set(composer, columnPolicy, UiNode.measurePolicySetter())
        NodeUpdater.set(composer, density, UiNode.densitySetter())
        NodeUpdater.set(composer, layoutDirection, UiNode.layoutDirectionSetter())
        NodeUpdater.set(composer, viewConfiguration, UiNode.viewConfigurationSetter())
        composer.enableReusing()
        // The column modifier is applied after the measure policy and locals have been set on the
        // node.
        materializer(SkippableNodeUpdater(composer), composer, 0)
        composer.startReplaceableGroup(2058660585)
        val columnScope: ColumnItemScope = DefaultColumnItemScope
        TopBars.topBar(screenState.value.title, colors.toolbar, colors.onToolbar, SessionCheckInToolbarAction(fragment), 0.0f, null, null, composer, 0, 112)
        composer.startReplaceableGroup(-1124972846)
        // The loading layout replaces the tab content entirely and returns early.
        if (screenState.value.loading) {
            // Loading: a box with a progress indicator
            val boxAlignment = Alignments.topStart()
            val boxModifier = SizeModifiers.fillMaxSize(UiModifier)
            composer.startReplaceableGroup(733328855)
            val boxPolicy = SignatureEnhancement.boxMeasurePolicy(boxAlignment, false, composer)
            composer.startReplaceableGroup(-1323940314)
            val boxDensity = composer.consume(UiLocals.density())
            val boxLayoutDirection = composer.consume(UiLocals.layoutDirection())
            val boxViewConfiguration = composer.consume(UiLocals.viewConfiguration())
            val boxNodeFactory = UiNode.factory()
            val boxMaterializer = Materializers.materializerOf(boxModifier)
            if (composer.applier() !is NodeApplier<*>) {
                throw IllegalStateException("Invalid applier")
            }
            composer.startReusableNode()
            if (composer.isInserting()) {
                composer.createNode(boxNodeFactory)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            NodeUpdater.set(composer, boxPolicy, UiNode.measurePolicySetter())
            NodeUpdater.set(composer, boxDensity, UiNode.densitySetter())
            NodeUpdater.set(composer, boxLayoutDirection, UiNode.layoutDirectionSetter())
            NodeUpdater.set(composer, boxViewConfiguration, UiNode.viewConfigurationSetter())
            composer.enableReusing()
            boxMaterializer(SkippableNodeUpdater(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            val boxScope: BoxItemScope = RumActionScopeCompanion
            ProgressIndicators.progressIndicator(null, 0L, 0.0f, 0L, 0, composer, 0, 31)
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            // Closes every group opened since the marker, including the column node and the
            // loading-check group. Without this the early return would leave the group stack
            // unbalanced.
            composer.endToMarker(marker)
            return
        }
        composer.endReplaceableGroup()
        // With no tabs only the toolbar is shown. The open groups are still closed through the
        // marker.
        if (tabs.isEmpty()) {
            composer.endToMarker(marker)
            return
        }
        // A single tab is drawn directly, with no tab row or pager.
        if (tabs.size == 1) {
            composer.startReplaceableGroup(-1124972237)
            ComposableForTab(tabs.first(), screenState.value, isInDarkMode, pagerState, onPaxClicked, onQRCodeScanned, onSearchTextChanged, composer, 64)
            composer.endReplaceableGroup()
        } else {
            // Several tabs: tab row on top of a pager
            composer.startReplaceableGroup(-1124971602)
            // The selected tab index comes from the pager's current page, so the tab row follows
            // swipes in the pager.
            VideoCodecInfo.tabRow(((pagerState.currentPageState as ValueState<*>).value as Number).toInt(), ShadowModifiers.shadow(UiModifier, Dimension(8.0f), null, false, 0L, 0L, 30), colors.primaryBackground, 0L, ComposableLambdas.wrap(composer, -1507929446, SessionCheckInPagerFooter(pagerState, isInDarkMode, colors)), ComposableSingletons.lambda1, ComposableLambdas.wrap(composer, 161481882, SessionCheckInTabContent(tabs, pagerState, columnScope, colors, scope, behavior, isInDarkMode)), composer, 1794096, 8)
            // The pager has exactly one page per tab.
            TabPagers.horizontalPager(tabs.size, ModifierAdjustments.adjust(SizeModifiers.fillMaxSize(UiModifier), -1.0f), pagerState, false, 0.0f, null, null, null, null, false, ComposableLambdas.wrap(composer, 391624583, SessionCheckInTabBody(tabs, isInDarkMode, pagerState, onPaxClicked, onQRCodeScanned, onSearchTextChanged, screenState)), composer, 48, 6, 1016)
            composer.endReplaceableGroup()
        }
        // Closes the content group, the column node and the two outer groups, in reverse order of
        // opening.
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
    }
}
