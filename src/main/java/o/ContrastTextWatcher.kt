/*
 * Recolors the button of a ContrastEditText after each text change. Empty or null text gives
 * gray_mid. Otherwise it uses the Foreground1 color from the view's contrast helper under a
 * non-default appearance, or gray_dark under Default. Only afterTextChanged acts.
 */
package o

import android.graphics.PorterDuff
import android.text.Editable
import android.text.TextWatcher
import androidx.core.content.ContextCompat
import com.prirero.android.R
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper

class ContrastTextWatcher
/**
 * Instantiate the watcher.
 *
 * @param editor the [ContrastEditText] being watched
 */
constructor(private val editor: ContrastEditText) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Do nothing.
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Do nothing.
    }

    // SRC_ATOP paints the color over the icon's opaque pixels only.
    override fun afterTextChanged(editable: Editable?) {
        if (editable == null || editable.length == 0) {
            ContrastEditText.getButton(editor).setColorFilter(
                ContextCompat.getColor(editor.context, R.color.gray_mid),
                PorterDuff.Mode.SRC_ATOP
            )
        } else {
            ContrastEditText.getButton(editor).setColorFilter(
                if (ContrastEditText.getContrastHelper(editor)
                        .appearance != ContrastModeHelper.Appearance.Default
                ) {
                    ContrastEditText.getContrastHelper(editor)
                        .colorOrDefault(ContrastModeColor.Foreground1)
                } else {
                    ContextCompat.getColor(editor.context, R.color.gray_dark)
                }, PorterDuff.Mode.SRC_ATOP
            )
        }
    }
}
