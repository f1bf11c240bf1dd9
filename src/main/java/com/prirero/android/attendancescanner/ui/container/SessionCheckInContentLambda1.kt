package com.prirero.android.attendancescanner.ui.container

import com.prirero.android.attendancescanner.ui.CheckInButtonType
import com.prirero.android.attendancescanner.ui.SessionCheckInUiState
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import o.AppBarLayoutBehavior
import o.AttachmentBlockInfo
import shared.ColorValue
import shared.ComposableLambdas
import o.FileVisitorBuilder
import shared.SheetContentScope
import shared.TabPagerState
import shared.UiComposer
import shared.ValueState

/**
 * Wraps the screen in a bottom sheet layout. The sheet content registers attendees through
 * onRegisterPax, and the main content is SessionCheckInContentLambda2.
 */
internal class SessionCheckInContentLambda1(private val colors: SessionAttendanceColors, private val sheetState: AttachmentBlockInfo, private val screenState: ValueState<SessionCheckInUiState>, private val behavior: AppBarLayoutBehavior, private val scope: CoroutineScope, private val onRegisterPax: (String, CheckInButtonType) -> Unit, private val isInDarkMode: Boolean, private val pagerState: TabPagerState, private val onPaxClicked: (String) -> Unit, private val onQRCodeScanned: (String) -> Unit, private val onSearchTextChanged: (String) -> Unit, private val fragment: SessionCheckInFragment) : Lambda<Unit>(3), Function3<SheetContentScope, UiComposer, Int, Unit> {
    override fun invoke(value: SheetContentScope, composer: UiComposer, changed: Int) {
        if ((changed and 81) == 16 && composer.isSkipping()) {
            composer.skipToGroupEnd()
            return
        }
        // The tab list is read once per composition from the current state and handed to the main
        // content.
        val tabs = screenState.value.tabs
        val primaryBackground = colors.primaryBackground
        val contentColor = ColorValue.contentColor()
        val scrimColor = ColorValue.scrimColor()
        // Both lambdas are wrapped under fixed keys, so the composer can match them across
        // recompositions.
        FileVisitorBuilder.bottomSheetLayout(ComposableLambdas.wrap(composer, 1506562424, SessionCheckInSheetContent(behavior, colors, screenState, scope, sheetState, onRegisterPax)), null, sheetState, null, 0.0f, primaryBackground, contentColor, scrimColor, ComposableLambdas.wrap(composer, -1894468112, SessionCheckInContentLambda2(colors, tabs, isInDarkMode, pagerState, onPaxClicked, onQRCodeScanned, onSearchTextChanged, screenState, fragment, scope, behavior)), composer, AttachmentBlockInfo.STABLE_FLAGS shl 6 or 0x6d80006, 26)
    }
}
