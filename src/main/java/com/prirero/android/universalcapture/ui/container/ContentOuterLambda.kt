/*
 * Builds the capture screen's composable content by wrapping a ContentLambda in Themes.withTheme.
 * All twelve captured values are passed to the ContentLambda unchanged, in order. The
 * ContentLambda first goes through ComposableLambdaHelper.rememberLambda with the composer and a
 * fixed key, and only then is it handed to the theme.
 */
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
import common.SheetNavigationState
import o.StateHolder
import common.Themes
import common.UiComposer

/**
 * None of these values are read here. Adding one means adding it to both this class and
 * ContentLambda, in the same position.
 */
internal class ContentOuterLambda(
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
            // The earlier output stays in place, and no ContentLambda is built on this pass.
            composer.skipToGroupEnd()
        } else {
            Themes.withTheme(
                null, null, null,
                ComposableLambdaHelper.rememberLambda(
                    composer,
                    -1549041930,
                    ContentLambda(
                        changed, stateHolder, layoutStateHolder, fragment, scope, keyset, tabs, onQRCodeScanned,
                        onStartScanner, activity, enabled, behavior,
                    ),
                ) as Function2<*, *, *>,
                composer, 3072, 7,
            )
        }
    }
}
