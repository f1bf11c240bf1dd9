package com.prirero.android.universalcapture.ui.container

import com.prirero.android.universalcapture.ui.UniversalCaptureTab
import kotlinx.coroutines.CoroutineScope
import o.ComposableLambdaHelper
import o.Composer
import o.Dimens
import o.Modifier
import o.ModifierFactory
import o.PackedColors
import o.PagerState
import o.Paddings
import o.ScrollBehavior
import o.TabControl

/**
 * Draws one tab per entry in tabs, in list order, so each tab's position is the pager page it
 * stands for.
 */
internal class TabListContent(
    private val tabs: List<UniversalCaptureTab>,
    private val pagerState: PagerState,
    private val factory: ModifierFactory,
    private val colors: PackedColors,
    private val scope: CoroutineScope,
    private val behavior: ScrollBehavior,
    private val highlighted: Boolean,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, hash: Int) {
        // Nothing changed since the last composition: skip this group.
        if (hash and 0xB == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            tabs.forEachIndexed { index, tab ->
                val isSelected = pagerState.currentPage.value == index
                val baseModifier = ModifierFactory.modifierFor(factory, Modifier)
                val verticalPadding = Dimens.dp(8f)
                // Every tab gets the same 4dp and 8dp padding.
                val tabModifier = Paddings.padding(baseModifier, Dimens.dp(4f), verticalPadding)

                // The click handler holds this tab's own index, so each tab selects its own page.
                TabControl.Tab(
                    isSelected,
                    TabPageSelected(scope, pagerState, index),
                    tabModifier,
                    false,
                    ComposableLambdaHelper.composableLambda(
                        composer,
                        1847258109,
                        TabPageBody(behavior, tab, highlighted, colors, isSelected),
                    ),
                    ComposableLambdaHelper.composableLambda(
                        composer,
                        729998974,
                        TabPageLabel(tab, colors),
                    ),
                    null,
                    colors.primary,
                    colors.secondary,
                    composer,
                    221184,
                    72,
                )
            }
        }
    }
}
