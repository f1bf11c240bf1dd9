package com.prirero.android.attendancescanner.ui.container

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import com.prirero.android.attendancescanner.ui.BottomSheetState
import com.prirero.android.attendancescanner.ui.CheckInButtonType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Registers the attendee shown in the sheet, then hides the sheet. */
@OptIn(ExperimentalMaterialApi::class)
internal class RegisterPaxAction(
    private val onRegisterPax: (pid: String, buttonType: CheckInButtonType) -> Unit,
    private val state: BottomSheetState,
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        // Registration runs first and synchronously, reading the pid and button type from the
        // sheet state as it stands at the click.
        onRegisterPax(state.pax.pid, state.buttonType!!)
        // hide suspends, so it is launched here. invoke returns before the sheet finishes
        // hiding.
        scope.launch {
            sheetState.hide()
        }
    }
}
