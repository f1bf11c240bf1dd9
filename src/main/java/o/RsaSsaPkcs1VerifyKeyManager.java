/*
 * Computes the rectangle a tab indicator should cover and moves a drawable between two tabs.
 * getBounds returns the whole view frame in full-width mode or for views that are not TabCell. For
 * a TabCell it returns a box centred on the cell and sized to its visible text, icon and extra
 * parts. animateBounds calls getBounds for both tabs and interpolates only the horizontal edges.
 */
package o;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

class RsaSsaPkcs1VerifyKeyManager {
    
    static RectF getBounds(TabBar graphlet, View view) {
        RectF bounds;
        // A missing tab yields an empty rectangle at the origin, so animateBounds then
        // interpolates from or to x = 0.
        if (view == null) {
            return new RectF();
        }
        
        if (graphlet.fullWidth || !(view instanceof TabBar.TabCell)) {
            bounds = new RectF(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        } else {
            TabBar.TabCell textPart = (TabBar.TabCell) view;
            View[] accessoryParts = {
                textPart.textView,
                textPart.iconView,
                textPart.extraView
            };
            // Takes the horizontal union of the visible parts and ignores null or invisible ones;
            // if none is visible, the width stays 0.
            boolean initialized = false;
            int minLeft = 0;
            int maxRight = 0;
            for (View part : accessoryParts) {
                if (part != null && part.getVisibility() == View.VISIBLE) {
                    if (initialized) {
                        minLeft = Math.min(minLeft, part.getLeft());
                    } else {
                        minLeft = part.getLeft();
                    }
                    if (initialized) {
                        maxRight = Math.max(maxRight, part.getRight());
                    } else {
                        maxRight = part.getRight();
                    }
                    initialized = true;
                }
            }
            int totalWidth = maxRight - minLeft;
            accessoryParts = new View[]{
                textPart.textView,
                textPart.iconView,
                textPart.extraView
            };
            initialized = false;
            int minTop = 0;
            int maxBottom = 0;
            for (View part : accessoryParts) {
                if (part != null && part.getVisibility() == View.VISIBLE) {
                    if (initialized) {
                        minTop = Math.min(minTop, part.getTop());
                    } else {
                        minTop = part.getTop();
                    }
                    if (initialized) {
                        maxBottom = Math.max(maxBottom, part.getBottom());
                    } else {
                        maxBottom = part.getBottom();
                    }
                    initialized = true;
                }
            }
            int totalHeight = maxBottom - minTop;
            // The content width is raised to at least 24dp. At a density of 3 that is 72px, so
            // content 60px wide becomes 72px.
            int padding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                24.0f,
                textPart.getContext().getResources().getDisplayMetrics()
            );
            int paddingWidth = (totalWidth < padding) ? padding : totalWidth;
            // Only the spans of the parts are used, and the box is centred on the cell's own
            // centre. A cell from 100 to 300 with width 72 gives left 164 and right 236.
            int centerX = (textPart.getLeft() + textPart.getRight()) / 2;
            int centerY = (textPart.getTop() + textPart.getBottom()) / 2;
            int leftVal = paddingWidth / 2;
            // Top and bottom each lie half the content height from the vertical centre; with no
            // visible part the box has zero height.
            int topVal = totalHeight / 2;
            int rightVal = totalHeight / 2;
            bounds = new RectF(centerX - leftVal, centerY - topVal, leftVal + centerX, centerY + rightVal);
        }
        return bounds;
    }

    /**
     * Edges are truncated to int, then moved linearly by fraction: a left edge going from 100 to
     * 300 at fraction 0.25 gives 150. The drawable's current top and bottom are kept.
     */
    void animateBounds(TabBar graphlet, View tabView1, View tabView2, float fraction, Drawable drawable) {
        RectF part1 = getBounds(graphlet, tabView1);
        RectF part2 = getBounds(graphlet, tabView2);
        int left1 = (int) part1.left;
        int interpolatedLeft = left1 + Math.round(((int) part2.left - left1) * fraction);
        int top = drawable.getBounds().top;
        int right1 = (int) part1.right;
        int interpolatedRight = right1 + Math.round(fraction * ((int) part2.right - right1));
        int bottom = drawable.getBounds().bottom;
        drawable.setBounds(interpolatedLeft, top, interpolatedRight, bottom);
    }
}
