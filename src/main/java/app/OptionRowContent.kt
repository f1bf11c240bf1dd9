package app

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import shared.LiveStreamColors

/**
 * Content of a selectable option row: a checkbox when [multiSelect] is set, a radio button
 * otherwise, followed by an 8 dp spacer.
 *
 * @param multiSelect whether the option is shown as a checkbox instead of a radio button.
 * @param checked whether the control is checked or selected.
 * @param colors colors used for the checked (the accent) and unchecked (the first text colour) control.
 */
internal fun optionRowContent(
    multiSelect: Boolean,
    checked: Boolean,
    colors: LiveStreamColors,
): @Composable () -> Unit = {
    Row {
        // Each branch has its own group, so switching multiSelect replaces the control instead
        // of reusing the other one's slots.
        if (multiSelect) {
            Checkbox(checked, null, colors = CheckboxDefaults.colors(colors.accentColor, colors.foregroundColors[0]))
        } else {
            RadioButton(checked, null, colors = RadioButtonDefaults.colors(colors.accentColor, colors.foregroundColors[0]))
        }
        Spacer(Modifier.width(Dp(8.0f)))
    }
}
