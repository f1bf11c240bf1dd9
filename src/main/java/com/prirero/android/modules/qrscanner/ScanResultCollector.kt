/*
 * Applies each scan result from the view model to the scanner fragment. Whether the result can be
 * dismissed decides whether the sheet can hide and whether its close button shows, and then the
 * sheet opens.
 */
package com.prirero.android.modules.qrscanner

import androidx.core.view.isVisible
import kotlinx.coroutines.flow.FlowCollector

internal class ScanResultCollector(
    private val fragment: ScannerNavFragment,
) : FlowCollector<ScanResult> {
    override suspend fun emit(value: ScanResult) {
        val result = value
        fragment.bottomSheetBehavior?.isHideable = result.isDismissable
        fragment.binding.bottomSheet.closeSheetButton.isVisible = result.isDismissable
        fragment.openBottomSheet(result)
    }
}
