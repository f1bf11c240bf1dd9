/*
 * Constraint helper that first applies the parent's constraints and then attaches the left, right,
 * top and bottom anchors of its first child to its own matching anchors, so that child fills the
 * helper. Widgets after the first get no extra links, and with no children nothing is added.
 */
package o;

import androidx.constraintlayout.core.widgets.ConstraintAnchor;
import androidx.constraintlayout.core.widgets.ConstraintWidget;

public final class ChildPinningWidget extends HelperWidgetGroup {
    @Override
    public final void applyConstraints(LinearSolver solver, boolean optimize) {
        super.applyConstraints(solver, optimize);
        // Pin all four edges of the first child to this widget.
        if (this.widgetCount > 0) {
            ConstraintWidget constraintWidget = this.widgets[0];
            constraintWidget.printStackTrace();
            constraintWidget.connect(ConstraintAnchor.Type.LEFT, this, ConstraintAnchor.Type.LEFT);
            constraintWidget.connect(ConstraintAnchor.Type.RIGHT, this, ConstraintAnchor.Type.RIGHT);
            constraintWidget.connect(ConstraintAnchor.Type.TOP, this, ConstraintAnchor.Type.TOP);
            constraintWidget.connect(ConstraintAnchor.Type.BOTTOM, this, ConstraintAnchor.Type.BOTTOM);
        }
    }
}
