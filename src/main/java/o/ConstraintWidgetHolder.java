/*
 * Holds an id and a lazily created LineWidget for a layout reference. When applied, it sets the
 * widget's mode and resets its ratio and offsets.
 */
package o;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

public final class ConstraintWidgetHolder implements LayoutReference, LayoutFacade {
    private int flags;
    private Object id;
    private LineWidget value;

    @Override
    public final void setId(Object id) {
        this.id = id;
    }

    @Override
    public final Object getId() {
        return this.id;
    }

    @Override
    public final void apply() {
        // Needs the widget to exist already, through getConstraintWidget or through
        // setConstraintWidget with a LineWidget. The widget then gets ratio -1, start offset 0 and
        // end offset -1.
        this.value.setMode(this.flags);
        LineWidget widget = this.value;
        widget.ratio = -1.0F;
        widget.startOffset = 0;
        widget.endOffset = -1;
    }

    @Override
    public final ConstraintWidget getConstraintWidget() {
        if (this.value == null) {
            this.value = new LineWidget();
        }
        return this.value;
    }

    @Override
    public final void setConstraintWidget(ConstraintWidget constraintWidget) {
        // Anything other than a LineWidget clears the field, so the next getConstraintWidget call
        // creates a fresh widget.
        if (constraintWidget instanceof LineWidget) {
            this.value = (LineWidget) constraintWidget;
        } else {
            this.value = null;
        }
    }

    @Override
    public final LayoutReference getReference() {
        return null;
    }
}
