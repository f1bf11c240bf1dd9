package com.prirero.android.attendancescanner.ui.container

import com.prirero.android.attendancescanner.ui.CheckInButtonType
import com.prirero.android.attendancescanner.ui.SessionCheckInUiState
import kotlinx.coroutines.CoroutineScope
import o.ComposableLambdaHelper
import o.ModalSheetState
import o.PagerStateHolder
import o.SheetHost
import o.StateHolder
import o.SurfaceHost
import o.TrHelper
import o.UiComposer

/**
 * Outer composable that puts the check-in scaffold inside a modal sheet, passing all twelve
 * captured values through unchanged.
 */
internal class SessionCheckInSheetLambda(private val localColors: SessionAttendanceColors, private val sheetState: ModalSheetState, private val screenStateDelegate: StateHolder<SessionCheckInUiState>, private val trHelper: TrHelper, private val scope: CoroutineScope, private val onRegisterPax: (String, CheckInButtonType) -> Unit, private val isInDarkMode: Boolean, private val pagerState: PagerStateHolder, private val onPaxClicked: (String) -> Unit, private val onQRCodeScanned: (String) -> Unit, private val onSearchTextChanged: (String) -> Unit, private val fragment: SessionCheckInFragment) : (UiComposer, Int) -> Unit {
    fun render(composer: UiComposer, changed: Int) {
        // Skips the group when nothing changed and the composer allows skipping
        if ((changed and 11) != 2 || !composer.skipping) {
            // The same twelve values go to SessionCheckInScaffoldLambda in the same order, so a
            // new parameter must be threaded through each nested lambda class.
            SheetHost.ModalSheet(null, null, null, ComposableLambdaHelper.composableLambda(composer, 1459241484, SessionCheckInScaffoldLambda(this.localColors, this.sheetState, this.screenStateDelegate, this.trHelper, this.scope, this.onRegisterPax, this.isInDarkMode, this.pagerState, this.onPaxClicked, this.onQRCodeScanned, this.onSearchTextChanged, this.fragment)), composer, 3072, 7)
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Lets the composer call this object directly as a (UiComposer, Int) function.
     */
    override fun invoke(composer: UiComposer, changed: Int) {
        render(composer, changed)
    }
}

/**
 * Inner composable that builds the scaffold, with SessionCheckInScaffoldContent as its content and
 * the same twelve values passed on.
 */
internal class SessionCheckInScaffoldLambda(private val localColors: SessionAttendanceColors, private val sheetState: ModalSheetState, private val screenStateDelegate: StateHolder<SessionCheckInUiState>, private val trHelper: TrHelper, private val scope: CoroutineScope, private val onRegisterPax: (String, CheckInButtonType) -> Unit, private val isInDarkMode: Boolean, private val pagerState: PagerStateHolder, private val onPaxClicked: (String) -> Unit, private val onQRCodeScanned: (String) -> Unit, private val onSearchTextChanged: (String) -> Unit, private val fragment: SessionCheckInFragment) : (UiComposer, Int) -> Unit {
    fun render(composer: UiComposer, changed: Int) {
        // Skips the group when nothing changed and the composer allows skipping
        if ((changed and 11) != 2 || !composer.skipping) {
            // The background is the only colour taken from localColors. It is read each time this
            // group runs, so a new secondaryBackground shows up only when the group is not
            // skipped.
            SurfaceHost.Scaffold(null, null, null, null, null, null, 0, false, null, false, null, 0.0f, 0L, 0L, 0L, this.localColors.secondaryBackground.value.toLong(), 0L, ComposableLambdaHelper.composableLambda(composer, -1926469046, SessionCheckInScaffoldContent(this.localColors, this.sheetState, this.screenStateDelegate, this.trHelper, this.scope, this.onRegisterPax, this.isInDarkMode, this.pagerState, this.onPaxClicked, this.onQRCodeScanned, this.onSearchTextChanged, this.fragment)), composer, 0, 12582912, 98303)
        } else {
            composer.skipToGroupEnd()
        }
    }

    override fun invoke(composer: UiComposer, changed: Int) {
        render(composer, changed)
    }
}
