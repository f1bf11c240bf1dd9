/*
 * Reacts to a back press by undoing the innermost open layer. It collapses an expanded sheet, or
 * else steps the sheet navigation back, or else leaves through the fragment's nav controller. It
 * then locks the activity to portrait.
 */
package com.prirero.android.universalcapture.ui.container

import android.content.pm.ActivityInfo

import androidx.compose.material.BottomSheetValue
import androidx.navigation.fragment.findNavController

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import common.ScaffoldSheetState
import common.SheetNavigationState
import o.StateHolder

internal class BackPressedHandler(
    private val changed: ScaffoldSheetState,
    private val scope: CoroutineScope,
    private val activity: SheetNavigationState,
    private val fragment: UniversalCaptureFragment,
) : Function0<Unit> {
    override fun invoke() {
        // Only the first matching branch runs, so an expanded sheet is collapsed even when the
        // step index is above zero.
        when {
            (changed.bottomSheetState.draggableState.currentValueState as StateHolder<*>).value() ==
                BottomSheetValue.Expanded -> scope.launch { collapseBottomSheet(changed) }
            ((activity.stepIndexState as StateHolder<*>).value() as Number).toInt() > 0 ->
                scope.launch { hideSheetContent(activity) }
            else -> fragment.findNavController().toViewConnectivity()
        }

        // This runs after every branch, without waiting for any launched coroutine to finish.
        fragment.activity?.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
    }
}
