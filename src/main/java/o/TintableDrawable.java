/*
 * Wraps a ShapeAppearanceDrawable and draws it only while the view state counts as checked by
 * RippleStates.shouldDrawRipple. Tint, alpha, color filter, shape and bounds calls go straight to
 * the wrapped drawable, which lives in a constant state together with the checked flag and can be
 * shared by drawables made from it. mutate gives this drawable its own copy of that state so later
 * changes don't reach drawables created from the old one.
 */
package o;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class TintableDrawable extends Drawable implements
        TintAware,
        Shapeable {

    static final class TintableDrawableState extends ConstantState {
        ShapeAppearanceDrawable drawable;
        boolean checked;

        /**
         * The copy builds a new wrapped drawable from the source's constant state, so the two
         * states don't share one drawable object.
         */
        public TintableDrawableState(TintableDrawableState state) {
            drawable =
                    (ShapeAppearanceDrawable) state.drawable.getConstantState().newDrawable();
            checked = state.checked;
        }

        public TintableDrawableState(ShapeAppearanceDrawable drawable) {
            this.drawable = drawable;
            this.checked = false;
        }

        @Override
        public int getChangingConfigurations() {
            return 0;
        }

        @Override
        public Drawable newDrawable() {
            return new TintableDrawable(new TintableDrawableState(this), (byte) 0);
        }
    }

    private TintableDrawableState state;

    TintableDrawable(TintableDrawableState state, byte b) {
        this(state);
    }

    public TintableDrawable(ShapeAppearanceModel shapeAppearanceModel) {
        this(new TintableDrawableState(new ShapeAppearanceDrawable(shapeAppearanceModel)));
    }

    private TintableDrawable(TintableDrawableState state) {
        this.state = state;
    }

    @Override
    public void setTint(int tint) {
        state.drawable.setTint(tint);
    }

    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        state.drawable.setTintMode(tintMode);
    }

    @Override
    public void setTintList(ColorStateList tintList) {
        state.drawable.setTintList(tintList);
    }

    @Override
    public void setShapeAppearanceModel(ShapeAppearanceModel shapeAppearanceModel) {
        state.drawable.setShapeAppearanceModel(shapeAppearanceModel);
    }

    @Override
    protected boolean onStateChange(int[] state) {
        boolean updated = super.onStateChange(state);
        // Passes the state on to the wrapped drawable first, so it updates even when the checked
        // flag stays the same.
        if (this.state.drawable.setState(state)) {
            updated = true;
        }
        boolean checked = RippleStates.shouldDrawRipple(state);
        if (this.state.checked != checked) {
            this.state.checked = checked;
            // Returning true when the checked flag flips asks for a redraw, since draw shows or
            // hides the wrapped drawable by that flag.
            return true;
        }
        return updated;
    }

    @Override
    public void draw(Canvas canvas) {
        if (state.checked) {
            state.drawable.draw(canvas);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        state.drawable.setBounds(bounds);
    }

    @Override
    public ConstantState getConstantState() {
        return state;
    }

    @Override
    public void setAlpha(int alpha) {
        state.drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        state.drawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return state.drawable.getOpacity();
    }

    @Override
    public boolean isStateful() {
        // Stateful so that onStateChange is called with each new state set.
        return true;
    }

    @Override
    public Drawable mutate() {
        // The state is copied on every call, not only the first.
        state = new TintableDrawableState(state);
        return this;
    }
}
