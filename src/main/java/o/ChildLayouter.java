/*
 * Declares a layout callback that places one child view within bounds.
 */
package o;

import android.view.View;

public interface ChildLayouter extends LayoutCallback {
    void onLayoutChild(View child, int left, int top, int right, int bottom, int flags, int[] result);
}
