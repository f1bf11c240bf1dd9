/*
 * Base for behaviours attached to a text input layout's end icon. The constructor captures the
 * layout, its context, the icon button read from updateHead and the mode, and each subclass
 * supplies setUp. By default any input type is accepted, the delegate reports itself disabled, and
 * checking does nothing.
 */
package o;

import android.content.Context;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

public abstract class EndIconDelegate {
    CheckableImageButton endIconView;
    Context context;
    final int endIconMode;
    TextInputLayout textInputLayout;

    EndIconDelegate(TextInputLayout textInputLayout2, int endIconMode2) {
        this.textInputLayout = textInputLayout2;
        this.context = textInputLayout2.getContext();
        this.endIconView = textInputLayout2.updateHead;
        this.endIconMode = endIconMode2;
    }

    public boolean isValidInputType(int inputType) {
        return true;
    }

    public boolean isEnabled() {
        return false;
    }

    public void setEndIconChecked(boolean checked) {
    }

    public abstract void setUp();
}
