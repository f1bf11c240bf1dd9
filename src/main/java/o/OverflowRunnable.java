/*
 * Moves views between the controller's visible and overflow containers so that the visible row
 * fits the container's inner width. Each run first pulls every overflow child back into the
 * visible row, then adds up the widths, then pushes children from the front of the visible row
 * into the overflow until the total fits. The last child of each container is never moved, and the
 * last visible child is left out of the sum. The containers, the more view and the animators
 * belong to the controller and are changed in place.
 */
package o;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Moves children between the visible and the overflow container so that the visible ones fit
 * into the available width.
 */
public final class OverflowRunnable implements Runnable {
    public final OverflowController controller;

    @Override
    public final void run() {
        OverflowController controller = this.controller;
        // Nothing is moved until both containers exist.
        if (controller.visibleContainer == null || controller.overflowContainer == null) {
            return;
        }
        int availableWidth = controller.container.getWidth() - controller.container.getPaddingLeft() - controller.container.getPaddingRight();
        // Takes the child just before the overflow's last one and inserts it at the front of the
        // visible row, so an overflow [a, b, X] gives back b, then a, leaving a and b in their
        // original order.
        while (controller.overflowContainer.getChildCount() > 1) {
            View childAt = controller.overflowContainer.getChildAt(controller.overflowContainer.getChildCount() - 2);
            controller.overflowContainer.removeViewAt(controller.overflowContainer.getChildCount() - 2);
            controller.visibleContainer.addView(childAt, 0);
        }
        if (controller.moreView != null) {
            // 8 and 0 are View.GONE and View.VISIBLE; the more view is hidden while measuring and
            // shown only when something overflows.
            controller.moreView.setVisibility(8);
        }
        int measureWidth = OverflowController.measureWidth(controller.menuView);
        int childCount = controller.visibleContainer.getChildCount() - 1;
        for (int index = 0; index < childCount; index++) {
            measureWidth += OverflowController.measureWidth(controller.visibleContainer.getChildAt(index));
        }
        if (measureWidth <= availableWidth) {
            // When everything fits, a visible more indicator triggers showAnimator after
            // hideAnimator is cancelled, unless showAnimator has already started.
            if (controller.moreIndicator != null && controller.moreIndicator.getVisibility() == 0 && !controller.showAnimator.isStarted()) {
                controller.hideAnimator.cancel();
                controller.showAnimator.start();
                return;
            }
            return;
        }
        if (controller.moreView != null) {
            controller.moreView.setVisibility(0);
            measureWidth += OverflowController.measureWidth(controller.moreView);
        }
        ArrayList movedViews = new ArrayList();
        // Subtracts widths from the front until the sum fits; with 300 available and a total of
        // 420 including the more view, removing children of 100 and 80 leaves 240, so both of them
        // move.
        for (int index = 0; index < childCount; index++) {
            View child = controller.visibleContainer.getChildAt(index);
            measureWidth -= OverflowController.measureWidth(child);
            movedViews.add(child);
            if (measureWidth <= availableWidth) {
                break;
            }
        }
        if (!movedViews.isEmpty()) {
            controller.visibleContainer.removeViews(0, movedViews.size());
            int nextIndex = 0;
            while (true) {
                int index = nextIndex;
                if (index >= movedViews.size()) {
                    break;
                }
                int overflowCount = controller.overflowContainer.getChildCount();
                ViewGroup viewGroup = controller.overflowContainer;
                // Inserting at overflowCount - 1 each time keeps the moved views in their original
                // order, ahead of the overflow's last child.
                viewGroup.addView((View) movedViews.get(index), overflowCount - 1);
                nextIndex = index + 1;
            }
        }
    }

    public OverflowRunnable(OverflowController overflowController) {
        this.controller = overflowController;
    }
}
