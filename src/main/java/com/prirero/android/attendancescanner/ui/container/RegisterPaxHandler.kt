/*
 * Two-argument callback that passes a string and its CheckInButtonType, in order, to the fragment
 * view model's onCheckInParticipant.
 */
package com.prirero.android.attendancescanner.ui.container

import com.prirero.android.attendancescanner.ui.CheckInButtonType

internal class RegisterPaxHandler(private val fragment: SessionCheckInFragment) : (String, CheckInButtonType) -> Unit {
    override fun invoke(str: String, checkInButtonType: CheckInButtonType) {
        this.fragment.viewModel.onCheckInParticipant(str, checkInButtonType)
    }
}
