/*
 * Renders the attendee profile bottom sheet from the current screen state: a closing title bar, a
 * status heading, an optional denial message, the attendee's display fields and an optional action
 * button. The heading's text and color follow the same precedence, where a denial overrides the
 * attendee's check-in status. The close icon hides the sheet through a coroutine in the supplied
 * scope. The button hands the callback, sheet state, scope and ModalBottomSheetState to
 * RegisterPaxAction, which runs on click.
 */
package com.prirero.android.attendancescanner.ui.container

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.prirero.android.attendancescanner.ui.CheckInButtonType
import com.prirero.android.attendancescanner.ui.CheckInStatus
import com.prirero.android.attendancescanner.ui.DeniedReason
import com.prirero.android.attendancescanner.ui.SessionCheckInUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import o.titleTopBar
import o.TranslationProvider

/**
 * Declared on ColumnScope, so the title bar and the inner column stack inside the caller's column.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun ColumnScope.CheckInSheetContent(
    trHelper: TranslationProvider,
    localColors: SessionAttendanceColors,
    screenState: State<SessionCheckInUiState>,
    scope: CoroutineScope,
    sheetState: ModalBottomSheetState,
    onRegisterPax: (String, CheckInButtonType) -> Unit
) {
    // With no sheet state, the function returns before drawing anything, including the title bar.
    val bottomSheetState = screenState.value.bottomSheetState ?: return
    val title = trHelper.translate("attendance_nav.attendee_profile")
    // The sheet's bar closes it.
    titleTopBar(title, localColors.toolbar, localColors.onToolbar, { scope.launch { sheetState.hide() } }, backIcon = Icons.Filled.Close)
    // Vertical column holding the attendee details
    Column(Modifier.fillMaxWidth().padding(12.dp)) {
        // Any denial wins over the status, so a denied attendee whose status is CheckedIn still
        // gets the denied title. A status outside the four listed yields an empty heading.
        val statusTitle = when {
            bottomSheetState.deniedReason != null -> trHelper.translate("attendance_nav.error.denied_title")
            bottomSheetState.pax.checkInStatus == CheckInStatus.CheckedIn -> trHelper.translate("attendance_nav.checked_in")
            bottomSheetState.pax.checkInStatus == CheckInStatus.NotCheckedIn -> trHelper.translate("attendance_nav.not_checked_in")
            bottomSheetState.pax.checkInStatus == CheckInStatus.WalkIn -> trHelper.translate("attendance_nav.checked_in_walk_in")
            bottomSheetState.pax.checkInStatus == CheckInStatus.NotRegistered -> trHelper.translate("attendance_nav.not_registered")
            else -> ""
        }
        // The color follows the same precedence as the title. A denial, or a status other than the
        // three listed, uses the notRegistered color.
        val statusColor = if (bottomSheetState.deniedReason == null) {
            when (bottomSheetState.pax.checkInStatus) {
                CheckInStatus.CheckedIn -> localColors.checkedIn
                CheckInStatus.NotCheckedIn -> localColors.notCheckedIn
                CheckInStatus.WalkIn -> localColors.walkIn
                else -> localColors.notRegistered
            }
        } else localColors.notRegistered
        // When denied, the heading drops its bottom gap and the denial text below carries the 16dp
        // gap instead.
        Text(
            statusTitle,
            Modifier.padding(bottom = if (bottomSheetState.deniedReason == null) 16.dp else 0.dp),
            color = statusColor,
            fontWeight = FontWeight.Bold
        )
        if (bottomSheetState.deniedReason != null) {
            // Each of the three denial reasons maps to its own translated message.
            val deniedText = when (bottomSheetState.deniedReason) {
                DeniedReason.CapacityReached -> trHelper.translate("attendance_nav.error.denied_capacity")
                DeniedReason.NotTargeted -> trHelper.translate("attendance_nav.error.denied_not_targeted")
                DeniedReason.NotRegistered -> trHelper.translate("attendance_nav.error.denied_not_registered")
            }
            Text(deniedText, Modifier.padding(bottom = 16.dp), color = localColors.notRegistered, fontWeight = FontWeight.Normal)
        }
        // Each display entry is drawn as a bold key line followed by its value with a 16dp gap. An
        // empty list shows no fields.
        for (metadataParam in bottomSheetState.pax.displayData) {
            Text(metadataParam.keyName, color = localColors.primaryText, fontWeight = FontWeight.Bold)
            Text(metadataParam.value, Modifier.padding(bottom = 16.dp), color = localColors.primaryText)
        }
        // With no button type, no action button is shown. Otherwise checkInButtonContent builds
        // its label from the type.
        val buttonType = bottomSheetState.buttonType
        if (buttonType != null) {
            // The button is disabled while the sheet state's loading flag is set, so it cannot be
            // tapped again until that flag clears.
            Button(
                onClick = RegisterPaxAction(onRegisterPax, bottomSheetState, scope, sheetState),
                enabled = !bottomSheetState.loading,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = localColors.eventPrimary,
                    contentColor = localColors.onEventPrimary
                ),
                content = checkInButtonContent(buttonType, trHelper, localColors)
            )
        }
    }
}
