package com.prirero.android.attendancescanner.ui.container

import com.prirero.android.attendancescanner.ui.SessionScannerTab
import common.ColumnScope
import common.ComposableLambdas
import common.Composer
import common.Dimensions
import common.Modifier
import common.Paddings
import common.PagerState
import common.State
import common.TabComposables
import common.TabTextHelper
import kotlinx.coroutines.CoroutineScope

/**
 * Draws one tab per entry in tabs; an empty list draws none.
 */
internal class SessionCheckInTabList(
    private val tabs: List<SessionScannerTab>,
    private val pagerState: PagerState,
    private val columnScope: ColumnScope,
    private val localColors: SessionAttendanceColors,
    private val scope: CoroutineScope,
    private val trHelper: TabTextHelper,
    private val isInDarkMode: Boolean
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Nothing to redraw when the inputs are unchanged and the composer may skip.
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        tabs.forEachIndexed { index, tab ->
            val selected = ((pagerState.currentPageState as State<*>).value as Number).toInt() == index
            val columnModifier = ColumnScope.inColumn(columnScope, Modifier.Companion)
            val vertical = Dimensions.dp(8.0f)
            // 8 dp above and below, no horizontal padding.
            val modifier = Paddings.padding(columnModifier, Dimensions.dp(0.0f), vertical)
            val selectedColor = localColors.eventPrimary
            val unselectedColor = localColors.secondaryText
            TabComposables.tab(
                selected,
                SessionCheckInTabSwitchLauncher(scope, pagerState, index),
                modifier,
                false,
                ComposableLambdas.composableLambda(composer, -1795450898,
                    SessionCheckInTabContent(trHelper, tab, isInDarkMode, localColors, selected)),
                ComposableLambdas.composableLambda(composer, -434684561,
                    SessionCheckInTabIcon(tab, localColors)),
                null,
                selectedColor,
                unselectedColor,
                composer,
                221184,
                72
            )
        }
    }
}
