/*
 * Lists the three display states of a bottom sheet.
 */
package com.prirero.android.modules.qrscanner

enum class BottomSheetVisibility {
    HIDDEN,
    COLLAPSED,
    EXPANDED,
}
