/*
 * Each call either calls piece.getShowSelectionIndicator() or shows the picker through
 * PickerLauncher. The picker gets the current view state's pickerData and id, the session details,
 * the fragment's child fragment manager and a MetadataLaunchHandler, so a submitted selection is
 * saved in scope.
 */
package com.prirero.android.universalcapture.ui.container

import kotlinx.coroutines.CoroutineScope
import common.CaptureConfig
import common.CaptureSession
import common.LayoutScope
import common.PickerLauncher
import o.StateHolder
import o.getAvailableLocales

/** Picker dialog data from view state. */
internal class PickerHandler(
    private val session: CaptureSession,
    private val fragment: UniversalCaptureFragment,
    private val state: StateHolder<CaptureConfig>,
    private val scope: CoroutineScope,
) : (LayoutScope, getAvailableLocales, Int) -> Unit {
    override fun invoke(locales: LayoutScope, piece: getAvailableLocales, i: Int) {
        // Mask 81 keeps bits 0, 4 and 6, and the test passes only when bit 4 alone of these is
        // set: 16 or 48 pass, 17 or 80 fail; readMillis() must also return true.
        if ((i and 81) == 16 && piece.readMillis()) piece.getShowSelectionIndicator()
        else {
            // With null pickerData nothing is shown; the state is read a second time for the id.
            ViewStateHolder.stateOf(state).pickerData?.let { resultData ->
                PickerLauncher.show(
                    resultData,
                    session.details,
                    fragment.childFragmentManager,
                    ViewStateHolder.stateOf(state).id,
                    MetadataLaunchHandler(scope, fragment),
                    piece,
                    512
                )
            }
        }
    }
}
