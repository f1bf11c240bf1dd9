/*
 * Password input that reuses LabeledInputView, passing the localized password string resource as
 * the last argument from each constructor.
 */
package o;

import android.content.Context;
import android.util.AttributeSet;

public class PasswordView extends LabeledInputView {

    /**
     * Each of the three constructors matches a standard View constructor shape, so the view can be
     * built in code or inflated from XML with or without a default style attribute.
     */
    public PasswordView(Context context) {
        super(context, context.getResources().getString(com.pspdfkit.R.string.pspdf__password));
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs, context.getResources().getString(com.pspdfkit.R.string.pspdf__password));
    }

    public PasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, context.getResources().getString(com.pspdfkit.R.string.pspdf__password));
    }
}
