/*
 * Callback contract to apply state to a ConstraintWidget, react to layout changes, and reset.
 */
package o;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

public interface WidgetLayoutListener {
    void applyTo(ConstraintWidget layout);

    void onLayoutChanged();

    void reset();
}
