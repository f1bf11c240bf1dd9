/*
 * Contract for an object that can be reset and exposes one constraint-layout widget.
 */
package o;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

public interface WidgetProvider {
    void reset();
    ConstraintWidget getWidget();
}
