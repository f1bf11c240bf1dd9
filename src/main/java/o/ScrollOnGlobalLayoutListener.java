/*
 * On each global layout, checks whether the target view lies partly outside the inspector's scroll
 * view and, if so, passes that view offsets from its current scroll position to horizontal 0 and
 * the target's top. The inspector and target are fixed at construction.
 */
package o;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.widget.NestedScrollView;

import com.pspdfkit.ui.inspector.PropertyInspector;

/**
 * Scrolls to allow the specified target view to be fully visible.
 */
public final class ScrollOnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private PropertyInspector inspector;
    private View target;

    public ScrollOnGlobalLayoutListener(PropertyInspector inspector, View target) {
        this.inspector = inspector;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        PropertyInspector inspector = this.inspector;
        View target = this.target;

        // getDrawingRect reports the visible area shifted by the current scroll position, so its
        // edges are in the same scrolled coordinates as the target's y.
        Rect drawingRect = new Rect();
        inspector.BuiltInFictitiousFunctionClassFactory.getDrawingRect(drawingRect);

        // Acts when the target's top is above the visible top or its bottom below the visible
        // bottom; with a visible range of 100 to 500, a target at y 450 with height 100 ends at
        // 550 and triggers the call.
        if (drawingRect.top > target.getY() || drawingRect.bottom < target.getY() + target.getHeight()) {
            NestedScrollView scrollView = inspector.BuiltInFictitiousFunctionClassFactory;
            int y = (int) target.getY();
            final int duration = 250;
            final boolean isVertical = false;

            // The arguments are deltas, not positions: with scrollY 100 and target y 450 the
            // vertical delta is 350.
            scrollView.BuiltInFictitiousFunctionClassFactory(0 - scrollView.getScrollX(), y - scrollView.getScrollY(), duration, isVertical);
        }
    }
}
