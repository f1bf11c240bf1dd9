package o;

import android.text.Editable;
import android.view.KeyEvent;
import android.widget.TextView;

public final class EditorActionCommitListener implements TextView.OnEditorActionListener {
    private InputField field;
    private InputField.ValueListener listener;

    /**
     * Passes the entered value to the listener and clears focus when the done action fires.
     *
     * @param textView  The view where editor action triggered
     * @param actionId  Unique id for editor action
     * @param keyEvent	The event information
     * @return whether the action was handled
     */
    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        InputField inputField = field;
        InputField.ValueListener valueListener = listener;
        // 6 is EditorInfo.IME_ACTION_DONE
        if (actionId != 6) {
            // Other actions are left unhandled so default processing still runs.
            return false;
        }
        com.pspdfkit.internal.ce.c(textView);
        if (valueListener != null) {
            Editable text = inputField.getText();
            // A null text reports the field's default value; otherwise the text goes through
            // parseValue.
            valueListener.onValueSet(inputField, text == null
                    ? inputField.defaultValue
                    : inputField.parseValue(text.toString()));
        }
        // Focus is cleared even with no listener, and returning true consumes the action.
        inputField.clearFocus();
        return true;
    }

    public EditorActionCommitListener(InputField inputField, InputField.ValueListener valueListener) {
        field = inputField;
        listener = valueListener;
    }
}
