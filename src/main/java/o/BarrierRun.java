/*
 * Builds and resolves the dependency graph for a barrier widget during layout analysis. apply
 * picks one side from the barrier's style and points the barrier's start node at the matching
 * start or end node of each counted child. It also makes that start node depend on the widget's
 * own start and end nodes on the same axis. Once the child nodes hold values, resolvePosition
 * takes their minimum or maximum plus the margin, and applyToWidget copies the result into x or y.
 */
package o;

import android.view.View;

import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.analyzer.DependencyNode;
import androidx.constraintlayout.core.widgets.analyzer.WidgetRun;

/**
 * All barrier state lives in the inherited start node; these methods never touch the inherited end
 * node.
 */
final class BarrierRun extends WidgetRun {

    public BarrierRun(ConstraintWidget widget) {
        super(widget);
    }

    @Override
    public final void clear() {
        runGroup = null;
        start.clear();
    }

    @Override
    public final void apply() {
        // Any other widget type leaves the graph unchanged, so the start node gets no targets.
        if (!(widget instanceof BarrierWidget)) {
            return;
        }
        start.delegateToWidgetRun = true;
        BarrierWidget chain = (BarrierWidget) widget;
        int style = chain.style;
        boolean allowGone = chain.allowGone;
        // style: 0 left, 1 right, 2 top, 3 bottom
        if (style == 0) {
            start.type = DependencyNode.Type.LEFT;
            // Children marked GONE are skipped unless allowGone is set, so they neither take the
            // barrier as a dependency nor count toward its position.
            for (int i = 0; i < chain.count; i++) {
                ConstraintWidget child1 = chain.widgets[i];
                if (allowGone || child1.mVisibility != View.GONE) {
                    DependencyNode childStart = child1.horizontalRun.start;
                    childStart.dependencies.add(start);
                    start.targets.add(childStart);
                }
            }
            // Both of the widget's own horizontal nodes become dependencies of the barrier's
            // start, whichever side the barrier takes.
            DependencyNode parentStart = widget.horizontalRun.start;
            start.dependencies.add(parentStart);
            parentStart.targets.add(start);
            DependencyNode parentEnd = widget.horizontalRun.end;
            start.dependencies.add(parentEnd);
            parentEnd.targets.add(start);
        } else if (style == 1) {
            start.type = DependencyNode.Type.RIGHT;
            for (int i = 0; i < chain.count; i++) {
                ConstraintWidget child1 = chain.widgets[i];
                if (allowGone || child1.mVisibility != View.GONE) {
                    DependencyNode childEnd = child1.horizontalRun.end;
                    childEnd.dependencies.add(start);
                    start.targets.add(childEnd);
                }
            }
            DependencyNode parentStart = widget.horizontalRun.start;
            start.dependencies.add(parentStart);
            parentStart.targets.add(start);
            DependencyNode parentEnd = widget.horizontalRun.end;
            start.dependencies.add(parentEnd);
            parentEnd.targets.add(start);
        } else if (style == 2) {
            start.type = DependencyNode.Type.TOP;
            for (int i = 0; i < chain.count; i++) {
                ConstraintWidget child1 = chain.widgets[i];
                if (allowGone || child1.mVisibility != View.GONE) {
                    DependencyNode childStart = child1.verticalRun.start;
                    childStart.dependencies.add(start);
                    start.targets.add(childStart);
                }
            }
            DependencyNode parentStart = widget.verticalRun.start;
            start.dependencies.add(parentStart);
            parentStart.targets.add(start);
            DependencyNode parentEnd = widget.verticalRun.end;
            start.dependencies.add(parentEnd);
            parentEnd.targets.add(start);
        } else if (style == 3) {
            start.type = DependencyNode.Type.BOTTOM;
            for (int i = 0; i < chain.count; i++) {
                ConstraintWidget child1 = chain.widgets[i];
                if (allowGone || child1.mVisibility != View.GONE) {
                    DependencyNode childEnd = child1.verticalRun.end;
                    childEnd.dependencies.add(start);
                    start.targets.add(childEnd);
                }
            }
            DependencyNode parentStart = widget.verticalRun.start;
            start.dependencies.add(parentStart);
            parentStart.targets.add(start);
            DependencyNode parentEnd = widget.verticalRun.end;
            start.dependencies.add(parentEnd);
            parentEnd.targets.add(start);
        }
    }

    @Override
    public final void resolvePosition() {
        // Casts without a check, so this must only run on a BarrierWidget, unlike apply and
        // applyToWidget, which return early for other types.
        BarrierWidget chain = (BarrierWidget) widget;
        int style = chain.style;
        // min uses -1 as an unset marker and max starts at 0, so with no targets a left or top
        // barrier resolves to margin - 1 and any other to margin.
        int min = -1;
        int max = 0;
        // For child values 10, 40 and 25 with margin 5, a left or top barrier resolves to 15 and a
        // right or bottom one to 45.
        for (DependencyNode node : start.targets) {
            int value = node.value;
            if (min == -1 || value < min) {
                min = value;
            }
            if (max < value) {
                max = value;
            }
        }
        // left and top barriers take the smallest position, the others the largest
        if (style == 0 || style == 2) {
            start.resolve(min + chain.margin);
        } else {
            start.resolve(max + chain.margin);
        }
    }

    @Override
    public final void applyToWidget() {
        if (!(widget instanceof BarrierWidget)) {
            return;
        }
        int style = ((BarrierWidget) widget).style;
        // Styles 0 and 1 are horizontal and set x; every other style value, not only 2 and 3, sets
        // y.
        if (style == 0 || style == 1) {
            widget.setX(start.value);
        } else {
            widget.setY(start.value);
        }
    }

    @Override
    public final boolean supportsWrapComputation() {
        return false;
    }
}
