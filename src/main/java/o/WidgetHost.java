/*
 * Contract for an object bound to a ConstraintWidget or to another value, exposing a tag, events
 * and clear.
 */
package o;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

public interface WidgetHost {
    Object getTag();

    void clear();

    void bind(Object value);

    WidgetEvents getEvents();

    void bind(ConstraintWidget widget);

    ConstraintWidget getWidget();
}
