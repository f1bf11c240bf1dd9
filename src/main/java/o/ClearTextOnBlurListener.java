package o;

import android.view.View;

public final class ClearTextOnBlurListener implements View.OnFocusChangeListener {
    private TextInputHost target;

    public ClearTextOnBlurListener(TextInputHost host) {
        this.target = host;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        TextInputHost host = this.target;
        // Empties the text field each time the view loses focus; gaining focus changes nothing.
        if (!z) {
            host.views.textField.setText("");
        }
    }
}
