/*
 * When the previous end icon value was 2, undoes the wiring ClearTextEndIconDelegate adds to the
 * field. It posts the text watcher removal to the field and clears the focus listeners.
 */
package o;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

final class EndIconStateListener implements TextInputLayout.OnEndIconChangedListener {
    final ClearTextEndIconDelegate delegate;

    EndIconStateListener(ClearTextEndIconDelegate arg1) {
        super();
        this.delegate = arg1;
    }

    @Override
    public final void onEndIconChanged(TextInputLayout textInputLayout, int previousEndIcon) {
        EditText editText = textInputLayout.editText;
        if (editText != null && previousEndIcon == 2) {
            editText.post(new DetachTextWatcherTask(this, editText));
            // A focus listener is cleared only if it is still the delegate's own, so any listener
            // set since stays in place.
            if (editText.getOnFocusChangeListener() == this.delegate.focusChangeListener) {
                editText.setOnFocusChangeListener(null);
            }
            if (this.delegate.endIconView.getOnFocusChangeListener() == this.delegate.focusChangeListener) {
                this.delegate.endIconView.setOnFocusChangeListener(null);
            }
        }
    }
}
