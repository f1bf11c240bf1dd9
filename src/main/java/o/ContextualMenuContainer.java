/*
 * Hosts a ToolbarMenuView as a submenu inside a scroll wrapper whose direction follows the edge
 * the parent CoordinatedToolbar sits on: a HorizontalScrollView for TOP, a ScrollView for any
 * other position. Each measure pass reads getPosition, lazily builds the matching wrapper, moves
 * the single menuView into it and measures it, and the container takes the wrapper's size. The
 * backgroundColor field is shared by setBackgroundColor and updateBackground, which rebuilds a
 * rounded drawable when the color changes, when a wrapper is created and on layout changes.
 */
package o;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import com.pspdfkit.ui.toolbar.ContextualToolbarMenuItem;
import com.pspdfkit.ui.toolbar.ToolbarCoordinatorLayout;

public final class ContextualMenuContainer extends ViewGroup {
    private int backgroundColor;
    private final int fadingEdgeLength;
    private HorizontalScrollView horizontalScroll;
    final ToolbarMenuView menuView;
    private ScrollView verticalScroll;

    public final void setMenuItems(java.util.List<ContextualToolbarMenuItem> menuItems) {
        menuView.setMenuItems(menuItems);
    }

    @Override
    public final void setBackgroundColor(int color) {
        // Stored so every later rebuild in updateBackground reuses it, and the menu gets the same
        // fill.
        backgroundColor = color;
        menuView.setBackgroundColor(color);
        updateBackground();
    }

    final ToolbarCoordinatorLayout.LayoutParams.Position getPosition() {
        ToolbarCoordinatorLayout.LayoutParams layoutParams;
        // TOP is the fallback when the parent is not a CoordinatedToolbar or has no layout params.
        ToolbarCoordinatorLayout.LayoutParams.Position result = ToolbarCoordinatorLayout.LayoutParams.Position.TOP;
        if (getParent() instanceof CoordinatedToolbar) {
            layoutParams = (ToolbarCoordinatorLayout.LayoutParams) ((CoordinatedToolbar) getParent()).getLayoutParams();
        } else {
            layoutParams = null;
        }
        if (layoutParams != null) {
            // findIgnoreUnknownProperties takes precedence, and ProtoBufTypeBuilder is used only
            // when it is null.
            if (layoutParams.findIgnoreUnknownProperties != null) {
                return layoutParams.findIgnoreUnknownProperties;
            }
            return layoutParams.ProtoBufTypeBuilder;
        }
        return result;
    }

    // Rounds only the corners facing away from the toolbar edge the menu is attached to.
    private void updateBackground() {
        ToolbarCoordinatorLayout.LayoutParams.Position pos = getPosition();
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Shape 0 is GradientDrawable.RECTANGLE, the shape the corner radii apply to.
        gradientDrawable.setShape(0);
        float[] fArr;
        if (pos == ToolbarCoordinatorLayout.LayoutParams.Position.TOP) {
            // Radii come as x/y pairs for top-left, top-right, bottom-right and bottom-left, so
            // TOP rounds the two bottom corners by 8 px.
            fArr = new float[]{0.0f, 0.0f, 0.0f, 0.0f, 8.0f, 8.0f, 8.0f, 8.0f};
        } else if (pos == ToolbarCoordinatorLayout.LayoutParams.Position.LEFT) {
            // LEFT rounds the top-right and bottom-right corners.
            fArr = new float[]{0.0f, 0.0f, 8.0f, 8.0f, 8.0f, 8.0f, 0.0f, 0.0f};
        } else {
            // Any other position rounds the top-left and bottom-left corners.
            fArr = new float[]{8.0f, 8.0f, 0.0f, 0.0f, 0.0f, 0.0f, 8.0f, 8.0f};
        }
        gradientDrawable.setCornerRadii(fArr);
        gradientDrawable.setColor(backgroundColor);
        ViewBackgroundHelper.setBackground(this, gradientDrawable);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getPosition() == ToolbarCoordinatorLayout.LayoutParams.Position.TOP) {
            if (horizontalScroll == null) {
                horizontalScroll = new HorizontalScrollView(getContext());
                horizontalScroll.setHorizontalScrollBarEnabled(false);
                horizontalScroll.setHorizontalFadingEdgeEnabled(true);
                horizontalScroll.setFadingEdgeLength(fadingEdgeLength);
                // A wrapper is created on the first measure at a new orientation, so the corners
                // are redrawn for that edge.
                updateBackground();
            }
            // menuView can have only one parent, so it is taken out of the vertical wrapper before
            // going into the horizontal one; addView would otherwise throw.
            if (verticalScroll != null && verticalScroll.getParent() == this) {
                removeView(verticalScroll);
                verticalScroll.removeAllViews();
            }
            if (horizontalScroll.getParent() == null) {
                horizontalScroll.addView(menuView);
                addView(horizontalScroll);
            }
            int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
            int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
            // Integer.MIN_VALUE is MeasureSpec.AT_MOST: when the content is wider than the allowed
            // width, the width becomes menuView.getFittedSize of it, while EXACTLY and UNSPECIFIED
            // specs pass through unchanged.
            if (widthMode == Integer.MIN_VALUE && menuView.getContentSize() > widthSize) {
                widthSize = menuView.getFittedSize(widthSize);
            }
            horizontalScroll.measure(View.MeasureSpec.makeMeasureSpec(widthSize, widthMode), heightMeasureSpec);
            setMeasuredDimension(horizontalScroll.getMeasuredWidth(), horizontalScroll.getMeasuredHeight());
            return;
        }
        if (verticalScroll == null) {
            verticalScroll = new ScrollView(getContext());
            verticalScroll.setVerticalScrollBarEnabled(false);
            verticalScroll.setVerticalFadingEdgeEnabled(true);
            verticalScroll.setFadingEdgeLength(fadingEdgeLength);
            updateBackground();
        }
        if (horizontalScroll != null && horizontalScroll.getParent() == this) {
            removeView(horizontalScroll);
            horizontalScroll.removeAllViews();
        }
        if (verticalScroll.getParent() == null) {
            verticalScroll.addView(menuView);
            addView(verticalScroll);
        }
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        // The same rule along the height for side positions.
        if (heightMode == Integer.MIN_VALUE && menuView.getContentSize() > heightSize) {
            heightSize = menuView.getFittedSize(heightSize);
        }
        verticalScroll.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(heightSize, heightMode));
        setMeasuredDimension(verticalScroll.getMeasuredWidth(), verticalScroll.getMeasuredHeight());
    }

    @Override
    protected final void onLayout(boolean isChanged, int l, int t, int r, int b) {
        // A layout change can follow a move to another edge, so the corners are recomputed.
        if (isChanged) {
            updateBackground();
        }
        // The active wrapper is placed at the origin at its measured size, which is also the
        // container's own measured size.
        if (getPosition() == ToolbarCoordinatorLayout.LayoutParams.Position.TOP) {
            if (horizontalScroll != null) {
                horizontalScroll.layout(0, 0, horizontalScroll.getMeasuredWidth(), horizontalScroll.getMeasuredHeight());
            }
        } else if (verticalScroll != null) {
            verticalScroll.layout(0, 0, verticalScroll.getMeasuredWidth(), verticalScroll.getMeasuredHeight());
        }
    }

    @Override
    public final void removeAllViews() {
        super.removeAllViews();
        // menuView sits inside a wrapper rather than being a direct child, so it is cleared
        // separately.
        menuView.removeAllViews();
    }

    public ContextualMenuContainer(Context context) {
        this(context, null);
    }

    public ContextualMenuContainer(Context context, AttributeSet attribute_set) {
        this(context, attribute_set, 0);
    }

    public ContextualMenuContainer(Context context, AttributeSet attribute_set, int defStyle) {
        super(context, attribute_set, defStyle);
        // The menu shares the container's attributes and style and runs in submenu mode.
        menuView = new ToolbarMenuView(context, attribute_set, defStyle);
        menuView.setIsSubmenu(true);
        fadingEdgeLength = com.pspdfkit.internal.qq.a(getContext(), 48);
    }
}
