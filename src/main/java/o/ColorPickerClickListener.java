/*
 * Click listener that forwards a click to the ProtoBufTypeBuilder of a ColorPickerInspectorView.
 * It passes the inspector's effectTypeIsVoIP view, its native_onBookmarkMouseUpEvent value and
 * true, and ignores the clicked view itself.
 */
package o;

import android.view.View;

import com.pspdfkit.ui.inspector.views.ColorPickerInspectorView;

public final class ColorPickerClickListener implements View.OnClickListener {
    public ColorPickerClickListener(ColorPickerInspectorView inspectorView) {
        this.inspectorView = inspectorView;
    }

    private ColorPickerInspectorView inspectorView;

    @Override
    public final void onClick(View view) {
        ColorPickerInspectorView colorPickerInspectorView = this.inspectorView;
        // No call is made while ProtoBufTypeBuilder is null, so clicks before it is set are
        // dropped.
        if (colorPickerInspectorView.ProtoBufTypeBuilder != null) {
            colorPickerInspectorView.ProtoBufTypeBuilder.onColorPickerClick(colorPickerInspectorView.effectTypeIsVoIP.getView(), colorPickerInspectorView.native_onBookmarkMouseUpEvent, true);
        }
    }
}
