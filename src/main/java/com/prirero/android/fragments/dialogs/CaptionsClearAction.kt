/*
 * Click handler for the disable row: calls onClear, then dismisses the sheet.
 */
package com.prirero.android.fragments.dialogs

internal class CaptionsClearAction(private val fragment: CaptionsBottomSheetDialogFragment) :
    () -> Unit {
    override fun invoke() {
        fragment.onClear()
        fragment.dismiss()
    }
}
