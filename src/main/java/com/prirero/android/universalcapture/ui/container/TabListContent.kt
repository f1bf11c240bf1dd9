/*
 * Draws one Material tab per entry in tabs and ties them to a shared pager state, so the tab row
 * and the pager stay in step. A tab counts as selected when its index equals the pager's current
 * page. Tapping a tab launches an animated scroll on the given coroutine scope, and the later page
 * change moves the selection on recomposition. TabTitleContent draws each tab's title and
 * TabIconContent draws its icon.
 */
package com.prirero.android.universalcapture.ui.container

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Tab
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.TranslationProvider
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import com.prirero.android.universalcapture.ui.UniversalCaptureTab
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import o.AppColorPalette

@OptIn(ExperimentalPagerApi::class)
@Composable
internal fun TabListContent(
    tabs: List<UniversalCaptureTab>,
    pagerState: PagerState,
    colors: AppColorPalette,
    scope: CoroutineScope,
    translator: TranslationProvider,
    highlighted: Boolean,
) {
    // An empty tabs list draws nothing, and a current page outside the list's indices leaves every
    // tab unselected. With three tabs and current page 1, only the middle tab is selected and uses
    // the navigation-bar background colour, while the others use primary text at 60% alpha.
    tabs.forEachIndexed { index, tab ->
        val isSelected = pagerState.currentPage == index
        // Every tab gets the same 4dp and 8dp padding. The click handler holds this tab's own
        // index, so each tab selects its own page.
        Tab(
            isSelected,
            { scope.launch { pagerState.animateScrollToPage(index) } },
            Modifier.padding(4.dp, 8.dp),
            text = { TabTitleContent(translator, tab, highlighted, colors, isSelected) },
            icon = { TabIconContent(tab, colors) },
            selectedContentColor = colors.navigationBarBackground,
            unselectedContentColor = colors.primaryText.copy(alpha = 0.6f)
        )
    }
}
