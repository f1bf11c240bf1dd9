/*
 * Lays out the capture screen as a BottomSheetScaffold. The sheet shows the first capture result,
 * and the body stacks a tab row over a horizontal pager. The row's selection, its indicator, its
 * tab list and the pager all read one shared pager state, so a swipe moves the highlighted tab
 * with the page. The scaffold gets no top bar when the host behavior reports showsTopBar. An empty
 * tab list leaves the body blank.
 */
package com.prirero.android.universalcapture.ui.container

import android.app.Activity
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.zIndex
import app.AgendaLeadCaptureUi
import app.CaptureResult
import app.UniversalCaptureUiState
import app.UniversalCaptureViewModel
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import common.CaptureNavigator
import common.HostBehavior
import common.NavigationTopBar
import kotlinx.coroutines.CoroutineScope
import o.AppColorPalette
import o.LocalTranslator

/**
 * The universal capture screen: its top bar, its tabs (QR scan, document scan, manual entry) over
 * their pages, and the captured lead in the bottom sheet.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalPagerApi::class)
@Composable
fun UniversalCaptureScreen(
    scaffoldState: BottomSheetScaffoldState,
    uiState: UniversalCaptureUiState,
    sheetPeekHeight: Dp,
    viewModel: UniversalCaptureViewModel,
    scope: CoroutineScope,
    colors: AppColorPalette,
    items: List<CaptureResult>,
    onQRCodeScanned: (String) -> Unit,
    onStartScanner: (Activity) -> Unit,
    navigator: CaptureNavigator,
    isDark: Boolean,
    hostBehavior: HostBehavior,
    fragment: UniversalCaptureFragment
) {
    // This may be null when there is no activity. The scanner start callback then does nothing
    // instead of calling onStartScanner.
    val activity = LocalActivity.current
    // The pager state is remembered across recompositions, so the current page survives them. Its
    // current page also picks the selected tab.
    val pagerState = rememberPagerState()
    val tabs = uiState.tabs
    // The peek height comes from the fragment: none while the sheet has nothing to show.
    BottomSheetScaffold(
        sheetContent = {
            AgendaLeadCaptureUi(
                items.firstOrNull(), scaffoldState, fragment.childFragmentManager, uiState.actionTitle,
                MetadataLaunchHandler(scope, fragment)
            )
        },
        scaffoldState = scaffoldState,
        topBar = if (hostBehavior.showsTopBar) null else {
            { NavigationTopBar(uiState.title, colors.background, colors.primaryText, NavigateUpAction(fragment)) }
        },
        sheetPeekHeight = sheetPeekHeight,
        sheetBackgroundColor = colors.background,
        backgroundColor = colors.background,
        contentColor = colors.primaryText
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            // With no tabs, the indices form the empty range 0..-1, and coerceIn throws on an
            // empty range. So neither the row nor the pager is built.
            if (tabs.isEmpty()) return@Column
            // The pager's page is clamped because it can outlast a shorter tab list. For example,
            // page 3 with two tabs selects tab 1.
            TabRow(
                selectedTabIndex = pagerState.currentPage.coerceIn(tabs.indices),
                backgroundColor = colors.background,
                indicator = { positions -> MetadataRowContent(pagerState, isDark, colors, positions) },
                divider = {}
            ) {
                TabListContent(tabs, pagerState, colors, scope, LocalTranslator.current, isDark)
            }
            // The pager has exactly one page per tab; it lies below the tab row.
            HorizontalPager(count = tabs.size, modifier = Modifier.fillMaxSize().zIndex(-1.0f), state = pagerState) { page ->
                TabSheetContent(tabs, pagerState, scaffoldState, uiState, onQRCodeScanned, { activity?.let(onStartScanner) }, scope, fragment, page)
            }
        }
    }
}
