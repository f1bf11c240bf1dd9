package com.prirero.android.universalcapture.ui.container

import androidx.compose.ui.unit.LayoutDirection
import com.prirero.android.universalcapture.ui.UniversalCaptureTab
import o.Alignment
import common.Applier
import common.BoxComposables
import common.ColorScheme
import common.Composer
import common.CompositionLocals
import common.Density
import common.LayoutContent
import common.Modifier
import common.NodeUpdater
import common.SkippableUpdater
import o.TabTextComposable
import common.TextOverflow
import common.TextTranslator
import common.UiNode
import common.ViewConfiguration

private class TabTitleContent(
    private val translator: TextTranslator,
    private val tab: UniversalCaptureTab,
    private val darkTheme: Boolean,
    private val primaryColor: ColorScheme,
    private val selected: Boolean
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips recomposition when nothing has changed
        if (changed and 11 xor 2 == 0 && composer.canSkip()) {
            composer.invokeVariableFunction()
        } else {
            composer.startReplaceableGroup(733328855)
            val modifier = Modifier
            val measurePolicy = BoxComposables.rememberMeasurePolicy(Alignment.topStart(), false, composer)
            composer.startReplaceableGroup(-1323940314)
            val density = composer.consume(CompositionLocals.localDensity()) as Density
            val layoutDirection = composer.consume(CompositionLocals.localLayoutDirection()) as LayoutDirection
            val viewConfiguration = composer.consume(CompositionLocals.localViewConfiguration()) as ViewConfiguration
            val factory = UiNode.factory()
            val content = LayoutContent.materializerOf(modifier)
            // Stops with an error before any node is emitted if the current applier is not an
            // Applier.
            if (composer.applier() !is Applier<*>) {
                error("Invalid applier")
            }
            composer.startReusableNode()
            // A new node is created only while inserting. Otherwise the existing node is reused.
            if (composer.isInserting()) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            // Reusing is turned off only around the node setters and turned back on before the
            // content runs.
            composer.disableReusing()
            NodeUpdater.set(composer, measurePolicy, UiNode.setMeasurePolicy())
            NodeUpdater.set(composer, density, UiNode.setDensity())
            NodeUpdater.set(composer, layoutDirection, UiNode.setLayoutDirection())
            NodeUpdater.set(composer, viewConfiguration, UiNode.setViewConfiguration())
            composer.enableReusing()
            content.invoke(SkippableUpdater(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            val title = translator.translate(tab.title)
            // In dark theme, selection has no effect on the title colour.
            val color = if (darkTheme) {
                primaryColor.highlight
            } else {
                if (selected) {
                    primaryColor.primary
                } else {
                    primaryColor.secondary
                }
            }

            TabTextComposable.call(
                title,
                null,
                color,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                TextOverflow.ellipsis(),
                false,
                1,
                0,
                null,
                null,
                composer,
                0,
                3120,
                120826
            )
            // These calls close the groups and the node in the reverse order they were opened.
            // Reordering or dropping one would unbalance the composer.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        }
    }
}
