/*
 * Calls ce.a with the context and 16 when the view gains focus, and keeps the value that call
 * returns. When focus is lost, it passes the kept value back to ce.a and then calls ce.c on the
 * view.
 */
package o;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

public class FocusAwareInputView extends BaseInputView {
    /**
     * Value handed back on focus loss. It starts at 48 so a loss before any gain still passes a
     * value.
     */
    private int gravity = 48;

    @Override
    protected void onFocusChanged(boolean z, int i, Rect rect) {
        super.onFocusChanged(z, i, rect);
        if (z) {
            // Switch to mode 16 while focused and remember the returned value for restoring later
            this.gravity = com.pspdfkit.internal.ce.a(getContext(), 16);
            return;
        }
        com.pspdfkit.internal.ce.a(getContext(), this.gravity);
        com.pspdfkit.internal.ce.c(this);
    }

    public FocusAwareInputView(Context context) {
        super(context);
    }

    public FocusAwareInputView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public FocusAwareInputView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
