package com.prirero.android.attendancescanner.ui.container

import androidx.compose.ui.unit.LayoutDirection
import com.prirero.android.attendancescanner.ui.SessionScannerTab
import o.Alignment
import common.Applier
import common.BoxLayout
import common.Composer
import common.CompositionLocals
import common.Density
import common.Layouts
import common.MeasurePolicy
import common.Modifier
import common.SkippableUpdater
import common.TabTextHelper
import common.TextComposables
import common.TextOverflow
import common.UiNode
import common.Updater
import common.ViewConfiguration

/**
 * Tab label: a top-start box holding the translated title on one line, ellipsized when too long.
 */
internal class SessionCheckInTabContent(
    private val trHelper: TabTextHelper,
    private val item: SessionScannerTab,
    private val isInDarkMode: Boolean,
    private val localColors: SessionAttendanceColors,
    private val selected: Boolean
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Nothing to redraw when the inputs are unchanged and the composer may skip.
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        composer.startReplaceableGroup(733328855)
        val modifier = Modifier.Companion
        val measurePolicy: MeasurePolicy = BoxLayout.rememberMeasurePolicy(Alignment.topStart, false, composer)
        composer.startReplaceableGroup(-1323940314)
        val density: Density = composer.consume(CompositionLocals.localDensity())
        val direction: LayoutDirection = composer.consume(CompositionLocals.localLayoutDirection())
        val viewConfiguration: ViewConfiguration = composer.consume(CompositionLocals.localViewConfiguration())
        val factory: () -> UiNode = UiNode.nodeFactory
        val skippableUpdate: (SkippableUpdater<UiNode>, Composer, Int) -> Unit = Layouts.materializerOf(modifier)
        // The node creation below needs an Applier; any other applier fails fast with
        // IllegalStateException.
        if (composer.applier !is Applier<*>) {
            throw IllegalStateException("Invalid applier")
        }
        composer.startReusableNode()
        // Create the layout node on first composition, reuse it afterwards.
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        // The four layout inputs are written between disableReusing and enableReusing; keep these
        // calls paired around them.
        composer.disableReusing()
        Updater.set(composer, measurePolicy, UiNode.measurePolicySetter)
        Updater.set(composer, density, UiNode.densitySetter)
        Updater.set(composer, direction, UiNode.layoutDirectionSetter)
        Updater.set(composer, viewConfiguration, UiNode.viewConfigurationSetter)
        composer.enableReusing()
        skippableUpdate(SkippableUpdater<UiNode>(composer), composer, 0)
        composer.startReplaceableGroup(2058660585)
        val title = trHelper.translate(item.title)
        // Dark mode always uses primaryText whatever the selection; otherwise a selected tab gets
        // eventPrimary and others secondaryText.
        val color = if (isInDarkMode) localColors.primaryText
            else if (selected) localColors.eventPrimary else localColors.secondaryText
        TextComposables.text(title, null, color, 0L, null, null, null, 0L, null, null, 0L,
            TextOverflow.ellipsis, false, 1, 0, null, null, composer, 0, 3120, 120826)
        // The end calls close the starts above in reverse order: group 2058660585, then the node,
        // then -1323940314, then 733328855.
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
    }
}
