/*
 * View group built on a constraint layout that places its children on a circle around a center
 * child with id circle_center, over a white background with every corner set to fraction 0.5. The
 * constructor inflates the center layout, installs that background and reads the radius attribute.
 * setRadius and onFinishInflate call updateChildPositions directly. Adds and removals post one
 * shared Runnable after cancelling any pending one, so several changes in one pass lead to a
 * single repositioning. Every child that is neither the center nor tagged "skip" gets circle
 * constraints.
 */
package o;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

class RadialViewGroup extends ConstraintViewGroup {
    private ShapeModelDrawable backgroundDrawable;
    private int radius;
    private final Runnable updateRunnable;

    protected final void updateChildPositions() {
        int totalNumChildren = getChildCount();
        // The count starts at 1 for the center view and grows by one for each "skip" child, so
        // totalNumChildren - numVisibleChildren is the number of children placed.
        int numVisibleChildren = 1;
        for (int i = 0; i < totalNumChildren; i++) {
            if ("skip".equals(getChildAt(i).getTag())) {
                numVisibleChildren++;
            }
        }
        LayoutConstraints constraintSet = new LayoutConstraints();
        // Starting from the current constraints keeps every other child's settings when applyTo
        // writes the set back.
        constraintSet.copyFrom(this);
        float angle = 0.0f;
        // Spread the remaining children evenly on a circle around the center view
        for (int i2 = 0; i2 < totalNumChildren; i2++) {
            View child = getChildAt(i2);
            if (child.getId() != com.google.android.material.R.id.circle_center && !"skip".equals(child.getTag())) {
                LayoutConstraints.Constraint parmas = constraintSet.constraintFor(child.getId());
                parmas.layout.circleTargetId = com.google.android.material.R.id.circle_center;
                parmas.layout.circleRadius = this.radius;
                parmas.layout.circleAngle = angle;
                // The angle steps evenly in degrees. Example: 5 children, one center and one
                // "skip", leave 3 placed at 0, 120 and 240.
                angle += 360.0f / ((float) (totalNumChildren - numVisibleChildren));
            }
        }
        constraintSet.applyTo(this);
    }

    /**
     * Repositions at once rather than posting, so the new radius takes effect in this pass.
     */
    public void setRadius(int radius2) {
        this.radius = radius2;
        updateChildPositions();
    }

    public final int getRadius() {
        return this.radius;
    }

    public RadialViewGroup(Context context) {
        this(context, (AttributeSet) null);
    }

    public RadialViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadialViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A single Runnable is kept in a field so removeCallbacks can cancel a pending update by
        // identity before a new one is posted.
        this.updateRunnable = new Runnable() {
            public final void run() {
                RadialViewGroup.this.updateChildPositions();
            }
        };
        // getHandler is null until the view is attached, so the addView from this inflation posts
        // no update.
        LayoutInflater.from(context).inflate(com.google.android.material.R.layout.material_radial_view_group, this);
        this.backgroundDrawable = new ShapeModelDrawable();
        FractionCornerSize cornerTreatment = new FractionCornerSize(0.5f);
        Storage.Builder builder = new Storage.Builder(this.backgroundDrawable.drawableState.shapeModel);
        builder.topLeftCornerSize = cornerTreatment;
        builder.topRightCornerSize = cornerTreatment;
        builder.bottomRightCornerSize = cornerTreatment;
        builder.bottomLeftCornerSize = cornerTreatment;
        this.backgroundDrawable.setShapeAppearanceModel(new Storage(builder, (byte) 0));
        // -1 is an opaque fill color. The fill is set only when the reference differs, then
        // resolved for the current state.
        ColorStateList fillColor = ColorStateList.valueOf(-1);
        if (this.backgroundDrawable.drawableState.fillColor != fillColor) {
            this.backgroundDrawable.drawableState.fillColor = fillColor;
            this.backgroundDrawable.onStateChange(this.backgroundDrawable.getState());
        }
        ViewSupport.setBackgroundCompat(this, this.backgroundDrawable);
        TypedArray a = context.obtainStyledAttributes(attrs, com.google.android.material.R.styleable.RadialViewGroup, defStyleAttr, 0);
        // Radius in pixels from materialCircleRadius, or 0 when the attribute is not set.
        this.radius = a.getDimensionPixelSize(com.google.android.material.R.styleable.RadialViewGroup_materialCircleRadius, 0);
        a.recycle();
    }

    /**
     * Recolors the drawable's fill instead of replacing the background, so the rounded shape is
     * kept.
     */
    public void setBackgroundColor(int color) {
        ColorStateList fillColor = ColorStateList.valueOf(color);
        if (this.backgroundDrawable.drawableState.fillColor != fillColor) {
            this.backgroundDrawable.drawableState.fillColor = fillColor;
            this.backgroundDrawable.onStateChange(this.backgroundDrawable.getState());
        }
    }

    public void addView(View view, int index, ViewGroup.LayoutParams params) {
        super.addView(view, index, params);
        // Constraints are keyed by view id, so a child without an id (-1) gets a generated one
        // before it can be placed.
        if (view.getId() == -1) {
            view.setId(ViewSupport.generateId());
        }
        // No update is posted when there is no handler, which is the case before the view is
        // attached.
        Handler handler = getHandler();
        if (handler != null) {
            handler.removeCallbacks(this.updateRunnable);
            handler.post(this.updateRunnable);
        }
    }

    public void onViewRemoved(View child) {
        // A removal reuses the same cancel-then-post step, so the remaining children are spread
        // out again.
        super.onViewRemoved(child);
        Handler handler = getHandler();
        if (handler != null) {
            handler.removeCallbacks(this.updateRunnable);
            handler.post(this.updateRunnable);
        }
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        // Places the children declared in XML once inflation has finished.
        updateChildPositions();
    }
}
