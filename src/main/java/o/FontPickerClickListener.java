/*
 * Click listener that calls findIgnoreUnknownProperties(true) on the FontPickerInspectorView given
 * to its constructor for every click, ignoring the clicked view.
 */
package o;

import android.view.View;

import com.pspdfkit.ui.inspector.views.FontPickerInspectorView;

public final class FontPickerClickListener implements View.OnClickListener {

    private FontPickerInspectorView fontPickerView;

    @Override
    public final void onClick(View view) {
        fontPickerView.findIgnoreUnknownProperties(true);
    }

    public FontPickerClickListener(FontPickerInspectorView fontPickerView) {
        this.fontPickerView = fontPickerView;
    }
}
