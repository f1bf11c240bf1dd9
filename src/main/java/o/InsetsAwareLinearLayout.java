/*
 * LinearLayout that reports the system-window insets it receives to an optional listener. It then
 * applies the normal fitSystemWindows handling.
 */
package o;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class InsetsAwareLinearLayout extends LinearLayout implements FitSystemWindowsAware {
    private FitSystemWindowsAware.Listener listener;

    public InsetsAwareLinearLayout(Context context) {
        super(context);
    }

    public InsetsAwareLinearLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void setOnFitSystemWindowsListener(FitSystemWindowsAware.Listener onFitSystemWindowsListener) {
        // Replacing the listener drops the previous one, and passing null turns reporting off.
        this.listener = onFitSystemWindowsListener;
    }

    /**
     * The listener sees the insets before super consumes or applies them. The return value is
     * still the one from LinearLayout.
     */
    @Override
    protected boolean fitSystemWindows(Rect rect) {
        // The field is read once, so a listener cleared by another call between the check and the
        // use is not dereferenced.
        FitSystemWindowsAware.Listener onFitSystemWindowsListener = this.listener;
        if (onFitSystemWindowsListener != null) {
            onFitSystemWindowsListener.onInsetsChanged(rect);
        }
        return super.fitSystemWindows(rect);
    }
}
