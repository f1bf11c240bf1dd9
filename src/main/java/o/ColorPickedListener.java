/*
 * Turns a picker callback into a call on a stored listener. When a color arrives, the picker
 * argument is dropped and the listener receives the stored preferences together with the chosen
 * color.
 */
package o;

import com.pspdfkit.ui.inspector.views.ColorPickerInspectorView;

public final class ColorPickedListener implements com.pspdfkit.internal.views.picker.a.a_2 {
    private PreferencesStore preferences;
    private ColorPickerInspectorView.findIgnoreUnknownProperties listener;

    @Override // com.pspdfkit.internal.views.picker.a.a_2
    public final void a(com.pspdfkit.internal.views.picker.a picker, int color) {
        PreferencesStore storedPreferences = this.preferences;
        this.listener.onColorPicked(storedPreferences, color);
    }

    /**
     * Both fields are set only here. A null listener would make every later callback fail with a
     * NullPointerException.
     */
    public ColorPickedListener(PreferencesStore preferences, ColorPickerInspectorView.findIgnoreUnknownProperties listener) {
        this.preferences = preferences;
        this.listener = listener;
    }
}
