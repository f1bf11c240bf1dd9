/*
 * Focus listener that empties the host's autocomplete container text whenever the watched view
 * loses focus.
 */
package o;

import android.view.View;

import app.NewMessageFragmentView;

public final class ClearTextOnBlurListener implements View.OnFocusChangeListener {
    private NewMessageFragmentView target;

    public ClearTextOnBlurListener(NewMessageFragmentView host) {
        this.target = host;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus leaves the text untouched, so only a blur clears it.
        if (!hasFocus) {
            this.target.getHolder().getAutocompleteContainer().setText("");
        }
    }
}
