/*
 * Sizes and places the item views of a horizontal bottom-navigation bar. onMeasure first writes a
 * width per child into itemWidths: either an equal share capped at activeMaxItemWidth or, in
 * shifting mode, a larger slot for the selected item with the rest shared. It then measures each
 * visible child at exactly that width. onLayout reads the measured widths back, so it relies on a
 * prior measure pass, and sets children side by side, mirrored for right-to-left.
 */
package o;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;

public final class ItemWidthLayout extends MenuItemsLayout {
    /**
     * Pixel bounds read from Material dimension resources. The active pair limits the selected
     * item in shifting mode, and activeMaxItemWidth also caps every item in the equal-width case.
     */
    private final int activeMaxItemWidth;
    private final int activeMinItemWidth;
    boolean itemHorizontalTranslationEnabled;
    private final int maxItemWidth;
    private final int minItemWidth;
    /**
     * Widths computed by onMeasure, indexed by child position; gone children get 0.
     */
    private int[] itemWidths;

    public ItemWidthLayout(Context context) {
        super(context);
        // Wraps its content and centers itself (gravity 17 is center) in a FrameLayout parent.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        layoutParams.gravity = 17;
        setLayoutParams(layoutParams);
        Resources resources = getResources();
        this.maxItemWidth = resources.getDimensionPixelSize(com.google.android.material.R.dimen.design_bottom_navigation_item_max_width);
        this.minItemWidth = resources.getDimensionPixelSize(com.google.android.material.R.dimen.design_bottom_navigation_item_min_width);
        this.activeMaxItemWidth = resources.getDimensionPixelSize(com.google.android.material.R.dimen.design_bottom_navigation_active_item_max_width);
        this.activeMinItemWidth = resources.getDimensionPixelSize(com.google.android.material.R.dimen.design_bottom_navigation_active_item_min_width);
        this.itemWidths = new int[5];
    }

    @Override // android.view.View
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ItemMenu menu = this.menu;
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int itemCount = menu.getVisibleItems().size();
        int childCount = getChildCount();
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        // Every child gets the full available height exactly (1073741824 is MeasureSpec.EXACTLY).
        int heightSpec = View.MeasureSpec.makeMeasureSpec(height, 1073741824);
        // In shifting mode the selected item is sized on its own and the others share the remaining width.
        if (!((this.labelVisibilityMode == -1 ? itemCount > 3 : this.labelVisibilityMode == 0) && this.itemHorizontalTranslationEnabled)) {
            // Equal share capped at activeMaxItemWidth, with a zero item count treated as 1.
            // Leftover pixels go one each to the first visible children, e.g. width 301 over 3
            // items gives 100 each plus 1 extra, so 101, 100, 100.
            int itemWidth = Math.min(width / (itemCount != 0 ? itemCount : 1), this.activeMaxItemWidth);
            int extra = width - (itemCount * itemWidth);
            for (int i = 0; i < childCount; i++) {
                if (getChildAt(i).getVisibility() != 8) {
                    int[] widths = this.itemWidths;
                    widths[i] = itemWidth;
                    if (extra > 0) {
                        widths[i] = itemWidth + 1;
                        extra--;
                    }
                } else {
                    this.itemWidths[i] = 0;
                }
            }
        } else {
            View activeChild = getChildAt(selectedItemPosition);
            int activeWidth = this.activeMinItemWidth;
            if (activeChild.getVisibility() != 8) {
                // The selected child is measured at most activeMaxItemWidth (Integer.MIN_VALUE is
                // MeasureSpec.AT_MOST) to learn its natural width, floored at activeMinItemWidth.
                activeChild.measure(View.MeasureSpec.makeMeasureSpec(this.activeMaxItemWidth, Integer.MIN_VALUE), heightSpec);
                activeWidth = Math.max(activeWidth, activeChild.getMeasuredWidth());
            }
            int inactiveCount = itemCount - (activeChild.getVisibility() != 8 ? 1 : 0);
            // Natural width is capped at activeMaxItemWidth, then shrunk so each inactive item
            // keeps minItemWidth. E.g. width 400, 3 inactive, minItemWidth 80, natural 120 gives
            // min(160, 120) = 120, leaving 280: inactive items get 93 each if maxItemWidth allows,
            // and the first visible child gets 1 extra.
            int activeItemWidth = Math.min(width - (this.minItemWidth * inactiveCount), Math.min(activeWidth, this.activeMaxItemWidth));
            int remaining = width - activeItemWidth;
            int inactiveItemWidth = Math.min(remaining / (inactiveCount == 0 ? 1 : inactiveCount), this.maxItemWidth);
            int extra = remaining - (inactiveCount * inactiveItemWidth);
            for (int i = 0; i < childCount; i++) {
                if (getChildAt(i).getVisibility() != 8) {
                    this.itemWidths[i] = i == selectedItemPosition ? activeItemWidth : inactiveItemWidth;
                    if (extra > 0) {
                        int[] widths = this.itemWidths;
                        widths[i] = widths[i] + 1;
                        extra--;
                    }
                } else {
                    this.itemWidths[i] = 0;
                }
            }
        }
        int totalWidth = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != 8) {
                // Each visible child is forced to its computed width, and its layout params record
                // that width.
                child.measure(View.MeasureSpec.makeMeasureSpec(this.itemWidths[i], 1073741824), heightSpec);
                child.getLayoutParams().width = child.getMeasuredWidth();
                totalWidth += child.getMeasuredWidth();
            }
        }
        // Reported width is the sum of child widths; height resolves the available height against
        // the parent's spec.
        setMeasuredDimension(View.resolveSizeAndState(totalWidth, View.MeasureSpec.makeMeasureSpec(totalWidth, 1073741824), 0), View.resolveSizeAndState(height, heightMeasureSpec, 0));
    }

    @Override // android.view.ViewGroup
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childCount = getChildCount();
        int height = bottom - top;
        int used = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != 8) {
                // Direction 1 is right-to-left, so children are placed leftward from the right
                // edge in child order; used accumulates widths already placed.
                if (LayoutDirectionHelper.getLayoutDirection(this) == 1) {
                    int childRight = (right - left) - used;
                    child.layout(childRight - child.getMeasuredWidth(), 0, childRight, height);
                } else {
                    child.layout(used, 0, child.getMeasuredWidth() + used, height);
                }
                used += child.getMeasuredWidth();
            }
        }
    }

    public final void setItemHorizontalTranslationEnabled(boolean enabled) {
        this.itemHorizontalTranslationEnabled = enabled;
    }

    @Override
    public final NavItemView createItemView(Context context) {
        return new BottomItemView(context);
    }
}
