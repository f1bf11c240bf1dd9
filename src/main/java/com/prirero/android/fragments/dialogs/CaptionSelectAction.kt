/*
 * Click handler for one caption row: passes its caption to the fragment's onTrackClicked, then
 * dismisses the sheet.
 */
package com.prirero.android.fragments.dialogs

import app.SubtitleTrack as Caption

internal class CaptionSelectAction(
    private val fragment: CaptionsBottomSheetDialogFragment,
    private val caption: Caption,
) : () -> Unit {
    override fun invoke() {
        fragment.onTrackClicked(caption)
        fragment.dismiss()
    }
}
