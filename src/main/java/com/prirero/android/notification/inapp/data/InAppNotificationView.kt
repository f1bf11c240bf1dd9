/*
 * Holds a bottom sheet's layout together with the BottomSheetBehavior that controls it, so both
 * are passed around as one value.
 */
package com.prirero.android.notification.inapp.data

import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior

data class InAppNotificationView(val bottomSheetLayout: ViewGroup,
                                 val bottomSheetBehavior: BottomSheetBehavior<View>)
