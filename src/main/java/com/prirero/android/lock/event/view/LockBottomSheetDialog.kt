/*
 * A BottomSheetDialog that keeps the LockBottomSheet that created it, so back presses can consult
 * that sheet's listener.
 */
package com.prirero.android.lock.event.view

import android.content.Context

import com.google.android.material.bottomsheet.BottomSheetDialog

// Back presses do not close this dialog
class LockBottomSheetDialog(
    private val sheet: LockBottomSheet,
    context: Context,
    theme: Int
) : BottomSheetDialog(context, theme) {
    override fun onBackPressed() {
        if (null != sheet.listener) sheet.listener?.let { }
    }
}
