/*
 * Sizes and positions an alert dialog's vertical stack. Children are recognized by view id as a
 * top panel, a button panel and a single middle panel, which is either the content panel or the
 * custom panel. onMeasure gives the top panel its natural height and reserves only the button
 * panel's minimum height. It fits the middle panel into what remains, then grants leftover height
 * first to the button panel, up to its natural height, and last to the middle panel. A visible
 * child with any other id, or a second middle panel, hands measurement to LinearLayoutCompat
 * instead. onLayout stacks visible children downward, applying vertical gravity to the whole block
 * plus per-child horizontal gravity, margins and dividers.
 */
package o;

import androidx.core.view.ViewCompat;
import androidx.core.view.GravityCompat;
import androidx.appcompat.widget.LinearLayoutCompat;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.R;

public class AlertDialogLayout extends LinearLayoutCompat {

    public AlertDialogLayout(Context context) {
        super(context);
    }

    public AlertDialogLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int childCount = getChildCount();

        // usedHeight starts at the vertical padding and grows with each panel's height; childState
        // gathers the children's measured states for the width result.
        int usedHeight = getPaddingTop() + getPaddingBottom();
        int buttonHeight = 0;
        int buttonWantsHeight = 0;

        int childState = 0;

        // Find the panels; any unexpected child falls back to the default measurement.
        View topPanel = null;
        View buttonPanel = null;
        View middlePanel = null;
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            // GONE children are neither classified nor counted, so a hidden child with an unknown
            // id does not force the fallback.
            if (child.getVisibility() == GONE) {
                continue;
            }

            final int childId = child.getId();

            if (childId == R.id.topPanel) {
                topPanel = child;
            } else if (childId == R.id.buttonPanel) {
                buttonPanel = child;
            } else if (childId == R.id.contentPanel
                    || childId == R.id.customPanel) {
                // Only allow one of contentPanel and customPanel to be visible.
                if (middlePanel != null) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    return;
                }

                middlePanel = child;
            } else {
                // A visible child with an unrecognized id makes the whole layout use the generic
                // LinearLayoutCompat measurement.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
        }

        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int childHeightMeasureSpec;

        // Measure the top panel without a height constraint.
        if (topPanel != null) {
            // MeasureSpec.UNSPECIFIED is 0 in both its mode and size bits, so passing the bare
            // constant works as an unconstrained height spec.
            topPanel.measure(widthMeasureSpec, MeasureSpec.UNSPECIFIED);
            usedHeight += topPanel.getMeasuredHeight();
            childState = View.combineMeasuredStates(childState, topPanel.getMeasuredState());
        }

        // Reserve only the minimum height of the button panel for now.
        if (buttonPanel != null) {
            buttonPanel.measure(widthMeasureSpec, MeasureSpec.UNSPECIFIED);

            // Only the minimum is counted now, and buttonHeight keeps the extra it would like;
            // e.g. a natural height of 120 with a minimum of 48 reserves 48 and leaves 72 to grant
            // later.
            buttonWantsHeight = resolveMinimumHeight(buttonPanel);
            buttonHeight = buttonPanel.getMeasuredHeight() - buttonWantsHeight;
            usedHeight += buttonWantsHeight;
            childState = combineMeasuredStates(childState, buttonPanel.getMeasuredState());
        }

        int middleHeight = 0;
        if (middlePanel != null) {
            // With an unbounded parent the middle panel also gets an unbounded spec of 0.
            // Otherwise it gets the remaining height in the parent's mode, clamped at 0 when the
            // top and button panels already exceed it.
            childHeightMeasureSpec = heightMode == MeasureSpec.UNSPECIFIED ? 0
                    : MeasureSpec.makeMeasureSpec(Math.max(0, heightSize - usedHeight), heightMode);
            middlePanel.measure(widthMeasureSpec, childHeightMeasureSpec);
            middleHeight = middlePanel.getMeasuredHeight();
            usedHeight += middleHeight;
            childState = combineMeasuredStates(childState, middlePanel.getMeasuredState());
        }

        // Height left over after measuring the panels.
        int listPanelHeight = heightSize - usedHeight;

        // Give the button panel as much of the remaining height as it wants.
        if (buttonPanel != null) {
            // Example: heightSize 600 and usedHeight 500 leave 100; with 72 wanted, the button
            // panel is measured at exactly 48 + 72 = 120 and 28 stays for the middle panel. If
            // nothing is left, desiredHeight is not positive and the panel is pinned to its
            // minimum.
            int buttonPanelHeight = buttonWantsHeight;
            final int desiredHeight = Math.min(listPanelHeight, buttonHeight);
            if (desiredHeight > 0) {
                listPanelHeight -= desiredHeight;
                buttonPanelHeight += desiredHeight;
            }
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(buttonPanelHeight,
                    MeasureSpec.EXACTLY);
            buttonPanel.measure(widthMeasureSpec, childHeightMeasureSpec);
            // Only the growth beyond the minimum already counted is added, so the button panel's
            // height is not counted twice.
            usedHeight += buttonPanel.getMeasuredHeight() - buttonWantsHeight;
            childState = combineMeasuredStates(childState, buttonPanel.getMeasuredState());
        }

        // Give any height still left to the middle panel.
        if (middlePanel != null && listPanelHeight > 0) {
            // The middle panel is re-measured with its first height plus the leftover. When the
            // leftover is not positive, as with an unbounded spec of size 0, this step is skipped
            // and the first measurement stands.
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(listPanelHeight
                            + middleHeight,
                    heightMode);
            middlePanel.measure(widthMeasureSpec, childHeightMeasureSpec);
            usedHeight += middlePanel.getMeasuredHeight()
                    - middleHeight;
            childState = combineMeasuredStates(childState, middlePanel.getMeasuredState());
        }

        // The layout's width is that of the widest visible child, taken after all the re-measuring
        // above.
        int maxWidth = 0;
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
            }
        }

        // Add the horizontal padding.
        maxWidth += getPaddingLeft() + getPaddingRight();

        // Compute the final measured state.
        setMeasuredDimension(resolveSizeAndState(maxWidth, widthMeasureSpec, childState),
                resolveSizeAndState(usedHeight, heightMeasureSpec, 0));

        if (widthMode != MeasureSpec.EXACTLY) {
            // Re-measure MATCH_PARENT children at the final width.
            forceUniformWidth(childCount, heightMeasureSpec);
        }
    }

    /**
     * Returns the minimum height of the view, descending through single-child view groups.
     */
    private static int resolveMinimumHeight(View v) {
        // A positive minimum on the view itself wins; otherwise the search descends, e.g. a panel
        // with no minimum wrapping one bar of minimum 48 yields 48.
        final int minHeight = ViewCompat.getMinimumHeight(v);
        if (minHeight > 0) {
            return minHeight;
        }

        // A group with zero or several children ends the search, and the result is 0.
        if (v instanceof ViewGroup) {
            final ViewGroup vg = (ViewGroup) v;
            if (vg.getChildCount() == 1) {
                return resolveMinimumHeight(vg.getChildAt(0));
            }
        }

        return 0;
    }

    /**
     * Remeasure any children that have MATCH_PARENT width to also be exact.
     *
     * @param count The number of child views.
     * @param heightMeasureSpec The current height constraints.
     */
    private void forceUniformWidth(int count, int heightMeasureSpec) {
        // Use the measured width of this layout as an exact width for the children.
        final int uniformMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(),
                MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                // Every child must carry LinearLayoutCompat.LayoutParams, or this cast throws.
                final LinearLayoutCompat.LayoutParams lp = (LinearLayoutCompat.LayoutParams) child.getLayoutParams();
                if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                    // lp.height is set to the child's current measured height only for this call,
                    // so the re-measure changes the width but keeps the height. It is then
                    // restored, leaving the params as they were.
                    final int oldHeight = lp.height;
                    lp.height = child.getMeasuredHeight();
                    measureChildWithMargins(child, uniformMeasureSpec, 0, heightMeasureSpec, 0);
                    lp.height = oldHeight;
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int paddingLeft = getPaddingLeft();

        int childTop;
        // Width available to the children
        final int width = r - l;
        final int paddingRight = getPaddingRight();
        final int paddingTop = getPaddingTop();

        final int measuredHeight = getMeasuredHeight();
        final int childCount = getChildCount();
        final int gravity = getGravity();
        final int majorGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        // childTop is where the block of children begins. BOTTOM shifts it down by the unused
        // height b - t - measuredHeight, and CENTER_VERTICAL by half of it; e.g. a height of 400
        // with 300 measured starts at paddingTop + 50.
        switch (majorGravity) {
            case Gravity.BOTTOM:
                childTop = paddingTop + b - t - measuredHeight;
                break;

            case Gravity.CENTER_VERTICAL:
                childTop = paddingTop + (b - t - measuredHeight) / 2;
                break;

            case Gravity.TOP:
            default:
                childTop = paddingTop;
                break;
        }
        // Divider between layout items
        final Drawable dividerDrawable = getDividerDrawable();
        final int dividerHeight = dividerDrawable == null ? 0 : dividerDrawable.getIntrinsicHeight();

        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child == null || child.getVisibility() == GONE) {
                continue;
            }

            final int childWidth = child.getMeasuredWidth();
            final int childHeight = child.getMeasuredHeight();

            final LinearLayoutCompat.LayoutParams lp =
                    (LinearLayoutCompat.LayoutParams) child.getLayoutParams();

            int horizontalGravity = lp.gravity;
            // A negative lp.gravity is treated as unset, so the layout's own horizontal gravity
            // applies.
            if (horizontalGravity < 0) {
                horizontalGravity = gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK;
            }

            // START and END are resolved to LEFT or RIGHT using the layout direction before the
            // horizontal position is chosen.
            final int absoluteGravity = GravityCompat.getAbsoluteGravity(
                    horizontalGravity, ViewCompat.getLayoutDirection(this));
            final int childLeft;
            switch (absoluteGravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
                case Gravity.CENTER_HORIZONTAL:
                    // Centered children sit midway in the padded width, shifted by leftMargin
                    // minus rightMargin; e.g. width 300, padding 10 on each side and a child of
                    // 100 give 10 + 90 = 100 before margins.
                    childLeft = paddingLeft + ((width - paddingLeft - paddingRight
                            - childWidth) / 2)
                            + lp.leftMargin - lp.rightMargin;
                    break;

                case Gravity.RIGHT:
                    childLeft = width - paddingRight - childWidth
                            - lp.rightMargin;
                    break;

                case Gravity.LEFT:
                default:
                    childLeft = paddingLeft + lp.leftMargin;
                    break;
            }

            // Room for a divider's intrinsic height is added ahead of each child that has a
            // divider before it.
            if (hasDividerBeforeChildAt(i)) {
                childTop += dividerHeight;
            }

            childTop += lp.topMargin;
            child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
            // The next child starts below this one's height and bottom margin.
            childTop += childHeight + lp.bottomMargin;
        }
    }
}
