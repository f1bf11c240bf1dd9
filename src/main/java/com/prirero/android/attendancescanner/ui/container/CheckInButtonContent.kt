/*
 * Returns a row-scoped composable lambda rather than drawing directly, so the caller can pass it
 * as button content. Each time it is composed, it looks up a translated label by button type and
 * draws it as full-width, centered text in the event's on-primary color.
 */
package com.prirero.android.attendancescanner.ui.container

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.prirero.android.attendancescanner.ui.CheckInButtonType
import o.TranslationProvider as TranslationHelper

/** Label of the check-in button, worded after the kind of check-in. */
internal fun checkInButtonContent(
    buttonType: CheckInButtonType,
    translations: TranslationHelper,
    localColors: SessionAttendanceColors,
): @Composable RowScope.() -> Unit = {
    val content = when (buttonType) {
        // This `when` is used as an expression and has no `else`, so these two branches must cover
        // every CheckInButtonType value.
        CheckInButtonType.CheckIn -> translations.translate("attendance_nav.check_in_attendee")
        // Walk-ins get a label keyed for registering and checking in together.
        CheckInButtonType.WalkIn -> translations.translate("attendance_nav.register_and_check_in")
    }
    Text(
        text = content,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 0.dp, vertical = 4.dp),
        color = localColors.onEventPrimary,
        textAlign = TextAlign.Center
    )
}
