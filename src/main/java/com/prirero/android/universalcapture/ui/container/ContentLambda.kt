package com.prirero.android.universalcapture.ui.container

import com.google.mlkit.vision.documentscanner.GmsDocumentScanner
import com.prirero.android.universalcapture.ui.UniversalCaptureTab

import kotlinx.coroutines.CoroutineScope

import o.AppBarLayoutBehavior
import common.CaptureScreenState
import common.CaptureUiState
import o.ComposableLambdaHelper
import common.Height
import common.ScaffoldSheetState
import common.SheetMode
import common.SheetNavigationState
import common.SheetScaffolds
import o.StateHolder
import common.UiComposer

/**
 * Composable body for the themed wrapper. It keeps every value the three slot lambdas capture, so
 * each pass rebuilds them from these fields.
 */
internal class ContentLambda(
    private val changed: ScaffoldSheetState,
    private val stateHolder: StateHolder<CaptureUiState>,
    private val layoutStateHolder: StateHolder<Height>,
    private val fragment: UniversalCaptureFragment,
    private val scope: CoroutineScope,
    private val keyset: CaptureScreenState,
    private val tabs: List<UniversalCaptureTab>,
    private val onQRCodeScanned: Function1<String, Unit>,
    private val onStartScanner: Function1<GmsDocumentScanner, Unit>,
    private val activity: SheetNavigationState,
    private val enabled: Boolean,
    private val behavior: AppBarLayoutBehavior,
) : Function2<UiComposer, Int, Unit> {
    override fun invoke(composer: UiComposer, flags: Int) {
        // Nothing changed since the last composition: skip this group
        if ((flags and 0xb) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // Only Draggable mode turns on sheet gestures. Pinned and every other mode pass false.
            val sheetGesturesEnabled = stateHolder.value().sheetMode is SheetMode.Draggable
            // The peek height is read from the layout state and goes into the sheetPeekHeight
            // slot. The three rememberLambda calls use distinct keys so each slot is remembered
            // separately.
            val sheetPeekHeight = layoutStateHolder.value()
            // Positional arguments with default masks; unset slots take the scaffold's defaults
            SheetScaffolds.bottomSheetScaffold(
                ComposableLambdaHelper.rememberLambda(
                    composer,
                    174848839,
                    ContentInnerLambda(changed, fragment, stateHolder, scope),
                ) as Function3<*, *, *, *>,
                null,
                changed,
                ComposableLambdaHelper.rememberLambda(
                    composer,
                    1084028730,
                    ContentInnerLambda2(keyset, stateHolder, fragment),
                ) as Function2<*, *, *>,
                null, null, 0, sheetGesturesEnabled, null, 0.0f, 0L, 0L, sheetPeekHeight,
                null, false, null, 0.0f, 0L, 0L, 0L, 0L, 0L,
                ComposableLambdaHelper.rememberLambda(
                    composer,
                    1814962252,
                    ContentInnerLambda3(
                        keyset, tabs, changed, onQRCodeScanned, onStartScanner, activity, stateHolder, scope,
                        fragment, enabled, behavior,
                    ),
                ) as Function3<*, *, *, *>,
                composer, 3078, 0, 384, 4190066,
            )
        }
    }
}
