/*
 * Renders the body of one pager page by passing the tab at index to UniversalCaptureTabContent
 * with two flags taken from shared state. The first flag says whether this page is the pager's
 * current page, and the second says whether the bottom sheet's current value is Expanded. Title
 * changes and scans go straight to the caller's callbacks. A MetadataLaunchHandler is built from
 * the scope and fragment.
 */
package com.prirero.android.universalcapture.ui.container

import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import app.UniversalCaptureTabContent
import app.UniversalCaptureUiState
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import com.google.mlkit.vision.documentscanner.GmsDocumentScanner
import com.prirero.android.universalcapture.ui.UniversalCaptureTab
import kotlinx.coroutines.CoroutineScope

/**
 * Both flags and the handler are rebuilt on every recomposition, because nothing here is
 * remembered. With index 2 and current page 2, the active flag is true, and a collapsed sheet
 * makes the expanded flag false.
 */
@OptIn(ExperimentalPagerApi::class, ExperimentalMaterialApi::class)
@Composable
internal fun TabSheetContent(
    tabs: List<UniversalCaptureTab>,
    pagerState: PagerState,
    viewState: BottomSheetScaffoldState,
    sheetState: UniversalCaptureUiState,
    onTitleChange: (String) -> Unit,
    onScan: (GmsDocumentScanner) -> Unit,
    scope: CoroutineScope,
    fragment: UniversalCaptureFragment,
    index: Int
) {
    // The index must lie within tabs, or the lookup throws. The save runs in a coroutine on
    // scope, so the callback returns at once.
    UniversalCaptureTabContent(
        tabs[index],
        sheetState,
        pagerState.currentPage == index,
        viewState.bottomSheetState.currentValue == BottomSheetValue.Expanded,
        onTitleChange,
        onScan,
        MetadataLaunchHandler(scope, fragment)
    )
}
