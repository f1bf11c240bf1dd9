/*
 * An abstract view base that calls refreshAppearance after every visibility or elevation change,
 * so subclasses can keep their look in step with those properties.
 */
package app;

import android.content.Context;
import android.util.AttributeSet;

public abstract class VisibilityAwareView
extends StyledViewBase {
    private boolean pendingElevation;
    private boolean pendingUpdate;

    public VisibilityAwareView(Context context) {
        super(context);
    }

    public VisibilityAwareView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public VisibilityAwareView(Context context, AttributeSet attributeSet, int n) {
        super(context, attributeSet, n);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void setVisibility(int n) {
        super.setVisibility(n);
        // Runs after the super call so that refreshAppearance sees the new visibility.
        this.refreshAppearance();
    }

    @Override
    public void setElevation(float f) {
        super.setElevation(f);
        // Likewise runs after the super call, so the new elevation is already set.
        this.refreshAppearance();
    }
}
