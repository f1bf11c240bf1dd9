package com.prirero.android.attendancescanner.ui.container

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import com.prirero.android.attendancescanner.ui.CheckInButtonType
import com.prirero.android.attendancescanner.ui.SessionCheckInUiState
import kotlinx.coroutines.CoroutineScope
import o.TranslationProvider

/**
 * Outer composable that puts the check-in scaffold inside the material theme, passing all twelve
 * captured values through unchanged.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalPagerApi::class)
@Composable
internal fun SessionCheckInSheetLambda(localColors: SessionAttendanceColors, sheetState: ModalBottomSheetState, screenStateDelegate: State<SessionCheckInUiState>, trHelper: TranslationProvider, scope: CoroutineScope, onRegisterPax: (String, CheckInButtonType) -> Unit, isInDarkMode: Boolean, pagerState: PagerState, onPaxClicked: (String) -> Unit, onQRCodeScanned: (String) -> Unit, onSearchTextChanged: (String) -> Unit, fragment: SessionCheckInFragment) {
    // The same twelve values go to SessionCheckInScaffoldLambda in the same order, so a
    // new parameter must be threaded through each nested composable.
    MaterialTheme {
        SessionCheckInScaffoldLambda(localColors, sheetState, screenStateDelegate, trHelper, scope, onRegisterPax, isInDarkMode, pagerState, onPaxClicked, onQRCodeScanned, onSearchTextChanged, fragment)
    }
}

/**
 * Inner composable that builds the scaffold, with SessionCheckInContentLambda1 as its content and
 * the same twelve values passed on.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalPagerApi::class)
@Composable
internal fun SessionCheckInScaffoldLambda(localColors: SessionAttendanceColors, sheetState: ModalBottomSheetState, screenStateDelegate: State<SessionCheckInUiState>, trHelper: TranslationProvider, scope: CoroutineScope, onRegisterPax: (String, CheckInButtonType) -> Unit, isInDarkMode: Boolean, pagerState: PagerState, onPaxClicked: (String) -> Unit, onQRCodeScanned: (String) -> Unit, onSearchTextChanged: (String) -> Unit, fragment: SessionCheckInFragment) {
    // The background is the only colour taken from localColors.
    Scaffold(backgroundColor = localColors.secondaryBackground) {
        SessionCheckInContentLambda1(localColors, sheetState, screenStateDelegate, trHelper, scope, onRegisterPax, isInDarkMode, pagerState, onPaxClicked, onQRCodeScanned, onSearchTextChanged, fragment)
    }
}
