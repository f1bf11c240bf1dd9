package com.prirero.android.universalcapture.ui.container

import androidx.compose.material.BottomSheetValue
import com.google.mlkit.vision.documentscanner.GmsDocumentScanner
import com.prirero.android.attendancescanner.metadata.MetadataParam
import com.prirero.android.universalcapture.MetadataParamField
import com.prirero.android.universalcapture.ui.UniversalCaptureTab
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import o.ColumnScope
import o.Composer
import o.PagerState
import o.SheetViewState
import o.StateHolder
import o.TabHost
import o.TabSelection

/**
 * Draws the page at a given pager index, taking its tab from the same position in tabs.
 */
internal class TabSheetContent(
    private val tabs: List<UniversalCaptureTab>,
    private val pagerState: PagerState,
    private val viewState: SheetViewState,
    private val onTitleChange: Function1<String, Unit>,
    private val onScan: Function1<GmsDocumentScanner, Unit>,
    private val sheetState: StateHolder<TabSelection>,
    private val scope: CoroutineScope,
    private val fragment: UniversalCaptureFragment,
) : Function4<ColumnScope, Int, Composer, Int, Unit> {

    override fun invoke(column: ColumnScope, index: Int, composer: Composer, hash: Int) {
        var flags: Int = hash
        // Record whether the page index changed since the last composition.
        if (flags and 0x70 == 0) {
            flags = flags or (if (composer.changed(index)) 0x20 else 0x10)
        }
        // The group is skipped only when the index-unchanged bit 0x10 is set and the composer
        // allows skipping. Otherwise the item is redrawn.
        if (flags and 0x2D1 == 0x90 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The index must lie within tabs, or the lookup throws.
            TabHost.TabItem(
                tabs[index],
                TabStateHelper.selectedIndex(sheetState),
                pagerState.currentPage.value == index,
                viewState.state.sheet.sheetState.value == BottomSheetValue.Expanded,
                onTitleChange,
                onScan,
                { metadata: List<Pair<MetadataParam, String>>, metadataParamField: MetadataParamField ->
                    scope.launch {
                        // The save runs in a coroutine on scope, so the callback returns at once.
                        // Cancelling scope stops a save that has not finished.
                        fragment.viewModel.saveMetadata(metadata, metadataParamField)
                    }
                },
                composer,
                64,
            )
        }
    }
}
