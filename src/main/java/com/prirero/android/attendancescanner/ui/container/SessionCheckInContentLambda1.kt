/*
 * Lays out the session check-in screen as a modal bottom sheet over the main content. The sheet
 * content and the body under it read the same screenState. The sheet also gets the sheet state,
 * the scope and the register callback. The body gets the pager state, the screen callbacks and the
 * fragment.
 */
package com.prirero.android.attendancescanner.ui.container

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import com.prirero.android.attendancescanner.ui.CheckInButtonType
import com.prirero.android.attendancescanner.ui.SessionCheckInUiState
import kotlinx.coroutines.CoroutineScope
import o.TranslationProvider

@OptIn(ExperimentalMaterialApi::class, ExperimentalPagerApi::class)
@Composable
internal fun SessionCheckInContentLambda1(colors: SessionAttendanceColors, sheetState: ModalBottomSheetState, screenState: State<SessionCheckInUiState>, translator: TranslationProvider, scope: CoroutineScope, onRegisterPax: (String, CheckInButtonType) -> Unit, isInDarkMode: Boolean, pagerState: PagerState, onPaxClicked: (String) -> Unit, onQRCodeScanned: (String) -> Unit, onSearchTextChanged: (String) -> Unit, fragment: SessionCheckInFragment) {
    // Reading screenState.value here makes this composable recompose whenever the state changes,
    // so tabs is always current.
    val tabs = screenState.value.tabs
    ModalBottomSheetLayout(
        sheetContent = { CheckInSheetContent(translator, colors, screenState, scope, sheetState, onRegisterPax) },
        sheetState = sheetState,
        sheetBackgroundColor = colors.primaryBackground
    ) {
        // The body is passed the State object itself, not a snapshot, so it reads the loading flag
        // and title on its own; only the tab list comes from the read above.
        SessionCheckInContentLambda2(colors, tabs, isInDarkMode, pagerState, onPaxClicked, onQRCodeScanned, onSearchTextChanged, screenState, fragment, scope, translator)
    }
}
