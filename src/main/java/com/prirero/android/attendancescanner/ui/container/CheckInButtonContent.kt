package com.prirero.android.attendancescanner.ui.container

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.prirero.android.attendancescanner.ui.CheckInButtonType
import shared.DpHelper
import shared.ModifierHelper
import shared.PaddingHelper
import shared.TabText
import shared.TextAlignment
import shared.TranslationHelper
import shared.UiModifier

/** Label of the check-in button, worded after the kind of check-in. */
internal fun checkInButtonContent(
    buttonType: CheckInButtonType,
    translations: TranslationHelper,
    localColors: SessionAttendanceColors,
): @Composable RowScope.() -> Unit = {
    val content = when (buttonType) {
        // This when has no else branch, so adding a CheckInButtonType will not compile until it is
        // given its own label here. Each label's text comes from translations.translate with the
        // given key.
        CheckInButtonType.CheckIn -> translations.translate("attendance_nav.check_in_attendee")
        CheckInButtonType.WalkIn -> translations.translate("attendance_nav.register_and_check_in")
    }
    TabText(
        text = content,
        modifier = PaddingHelper.padding(
            ModifierHelper.decorate(UiModifier),
            DpHelper.dp(0.0f),
            DpHelper.dp(4.0f)
        ),
        color = localColors.onEventPrimary,
        textAlign = TextAlignment.Center
    )
}
