/*
 * Builds and updates the layered background of a MaterialButton. createBackgroundDrawable stacks a
 * transparent-filled underlay shape beneath the filled button shape, adds a ripple on top, insets
 * the result by the shapePad values and stores the layered part in layerDrawable. getShapeDrawable
 * and getStrokeLayer pull layers back out of that stored drawable. updateTintColors and
 * updateShapeAppearance therefore change nothing until a background has been built. updateInsets
 * rebuilds the background, unless toSelfScrolling is set, and shifts the button padding by the
 * change in inset.
 */
package o;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;

import com.google.android.material.button.MaterialButton;

public final class MaterialButtonHelper {
    /**
     * Set once at class load: true when SDK_INT is 21 or higher. It picks the platform
     * RippleDrawable over the layered compat ripple and also decides how layers are looked up.
     */
    public static final boolean IS_LOLLIPOP;
    public PorterDuff.Mode backgroundTintMode;
    public ColorStateList strokeColor;
    public int cornerRadius;
    public boolean cornerRadiusSet;
    public int elevation;
    public ColorStateList fillColor;
    /**
     * Drawable from the last createBackgroundDrawable: the RippleDrawable on API 21+, otherwise
     * the three-layer stack without its InsetDrawable wrapper. It is null until the first build,
     * which makes the layer getters return null.
     */
    private LayerDrawable layerDrawable;
    public final MaterialButton materialButton;
    /**
     * On API 21+ this is the ripple mask; below that it is the compat ripple layer drawn over the
     * button.
     */
    public Drawable maskDrawable;
    public boolean checkable = false;
    public ColorStateList rippleColor;
    /**
     * shapePad values are the insets around the drawn layers; updateInsets compares the old values
     * with the new ones to correct the padding.
     */
    public int shapePadBottom;
    public int shapePadLeft;
    public int shapePadRight;
    public int shapePadTop;
    public Storage shapeTheme;
    public int strokeWidth;
    /**
     * When true, the underlay stroke takes the theme's colorSurface; when false, it uses color 0.
     */
    boolean toBackground = false;
    /**
     * When true, updateInsets only adjusts the padding and keeps the current background.
     */
    public boolean toSelfScrolling = false;

    public MaterialButtonHelper(MaterialButton button, Storage shapeAppearanceModel) {
        this.materialButton = button;
        this.shapeTheme = shapeAppearanceModel;
    }

    public final Drawable createBackgroundDrawable() {
        ShapeModelDrawable buttonDrawable = new ShapeModelDrawable(this.shapeTheme);
        buttonDrawable.initFromContext(this.materialButton.getContext());
        DrawableTinting.setTintList(buttonDrawable, this.fillColor);
        if (this.backgroundTintMode != null) {
            DrawableTinting.setTintMode(buttonDrawable, this.backgroundTintMode);
        }
        // Stroke width is written straight into the state and then redrawn. The color is replaced
        // only when the ColorStateList reference differs, and onStateChange resolves it for the
        // current drawable state.
        buttonDrawable.drawableState.strokeWidth = (float) this.strokeWidth;
        buttonDrawable.invalidateSelf();
        if (buttonDrawable.drawableState.strokeColor != this.strokeColor) {
            buttonDrawable.drawableState.strokeColor = this.strokeColor;
            buttonDrawable.onStateChange(buttonDrawable.getState());
        }
        // Underlay shape: setTint(0) makes its fill transparent, so only its stroke shows.
        ShapeModelDrawable strokeDrawable = new ShapeModelDrawable(this.shapeTheme);
        strokeDrawable.setTint(0);
        int surfaceColor = 0;
        if (this.toBackground) {
            surfaceColor = ThemeColors.resolveColor(this.materialButton.getContext(), com.google.android.material.R.attr.colorSurface, this.materialButton.getClass().getCanonicalName());
        }
        strokeDrawable.drawableState.strokeWidth = (float) this.strokeWidth;
        strokeDrawable.invalidateSelf();
        ColorStateList surfaceColorList = ColorStateList.valueOf(surfaceColor);
        if (strokeDrawable.drawableState.strokeColor != surfaceColorList) {
            strokeDrawable.drawableState.strokeColor = surfaceColorList;
            strokeDrawable.onStateChange(strokeDrawable.getState());
        }
        // On API 21+ the underlay and fill, in that order, become the inset content of the ripple.
        // The mask is tinted -1, an opaque color, so the ripple is clipped to the shape.
        if (IS_LOLLIPOP) {
            this.maskDrawable = new ShapeModelDrawable(this.shapeTheme);
            DrawableTinting.setTint(this.maskDrawable, -1);
            RippleDrawable rippleDrawable = new RippleDrawable(RippleColorUtil.nonNullColorList(this.rippleColor), new InsetDrawable(new LayerDrawable(new Drawable[]{strokeDrawable, buttonDrawable}), this.shapePadLeft, this.shapePadTop, this.shapePadRight, this.shapePadBottom), this.maskDrawable);
            this.layerDrawable = rippleDrawable;
            return rippleDrawable;
        }
        // Below API 21 the compat ripple is a third layer over the other two. The inset wraps the
        // whole stack, but layerDrawable keeps the bare stack so layer indexes stay valid.
        this.maskDrawable = new CompatRippleDrawable(this.shapeTheme);
        DrawableTinting.setTintList(this.maskDrawable, RippleColorUtil.nonNullColorList(this.rippleColor));
        LayerDrawable layerDrawable2 = new LayerDrawable(new Drawable[]{strokeDrawable, buttonDrawable, this.maskDrawable});
        this.layerDrawable = layerDrawable2;
        return new InsetDrawable(layerDrawable2, this.shapePadLeft, this.shapePadTop, this.shapePadRight, this.shapePadBottom);
    }

    /**
     * Reapplies strokeWidth and strokeColor to the fill layer, then strokeWidth and the surface or
     * transparent color to the underlay. The underlay is updated only when the fill layer exists,
     * and nothing happens before a background is built.
     */
    public final void updateTintColors() {
        ShapeModelDrawable background = getShapeDrawable(false);
        ShapeModelDrawable shapeDrawable = getShapeDrawable(true);
        if (background != null) {
            background.drawableState.strokeWidth = (float) this.strokeWidth;
            background.invalidateSelf();
            if (background.drawableState.strokeColor != this.strokeColor) {
                background.drawableState.strokeColor = this.strokeColor;
                background.onStateChange(background.getState());
            }
            if (shapeDrawable != null) {
                float width = (float) this.strokeWidth;
                int newColor = 0;
                if (this.toBackground) {
                    newColor = ThemeColors.resolveColor(this.materialButton.getContext(), com.google.android.material.R.attr.colorSurface, this.materialButton.getClass().getCanonicalName());
                }
                shapeDrawable.drawableState.strokeWidth = width;
                shapeDrawable.invalidateSelf();
                ColorStateList newColorList = ColorStateList.valueOf(newColor);
                if (shapeDrawable.drawableState.strokeColor != newColorList) {
                    shapeDrawable.drawableState.strokeColor = newColorList;
                    shapeDrawable.onStateChange(shapeDrawable.getState());
                }
            }
        }
    }

    /**
     * surface=true returns layer 0 (the underlay) and false returns layer 1 (the button fill).
     * Example: below API 21, with the stack [underlay, fill, compat ripple], false gives index 1,
     * the fill. The method returns null when nothing has been built or there are no layers.
     */
    public final ShapeModelDrawable getShapeDrawable(boolean surface) {
        LayerDrawable layerDrawable2 = this.layerDrawable;
        if (layerDrawable2 == null || layerDrawable2.getNumberOfLayers() <= 0) {
            return null;
        }
        // On Lollipop the button layers sit inside the ripple's inset content
        if (IS_LOLLIPOP) {
            return (ShapeModelDrawable) ((LayerDrawable) ((InsetDrawable) this.layerDrawable.getDrawable(0)).getDrawable()).getDrawable(!surface ? 1 : 0);
        }
        return (ShapeModelDrawable) this.layerDrawable.getDrawable(!surface ? 1 : 0);
    }

    /**
     * Pushes the new shape model onto the fill, the underlay and the ripple mask, skipping any
     * that don't exist; the shapeTheme field is left unchanged.
     */
    public final void updateShapeAppearance(Storage shapeAppearanceModel) {
        if (getShapeDrawable(false) != null) {
            getShapeDrawable(false).setShapeAppearanceModel(shapeAppearanceModel);
        }
        if (getShapeDrawable(true) != null) {
            getShapeDrawable(true).setShapeAppearanceModel(shapeAppearanceModel);
        }
        if (getStrokeLayer() != null) {
            getStrokeLayer().setShapeAppearanceModel(shapeAppearanceModel);
        }
    }

    /**
     * Returns the ripple mask layer. With three layers (below API 21) that is index 2. Otherwise
     * it is index 1 of the RippleDrawable, whose layer 0 is its content and layer 1 its mask. It
     * returns null with fewer than two layers.
     */
    private ShapeAppearanceHolder getStrokeLayer() {
        LayerDrawable layerDrawable2 = this.layerDrawable;
        if (layerDrawable2 == null || layerDrawable2.getNumberOfLayers() <= 1) {
            return null;
        }
        if (this.layerDrawable.getNumberOfLayers() > 2) {
            return (ShapeAppearanceHolder) this.layerDrawable.getDrawable(2);
        }
        return (ShapeAppearanceHolder) this.layerDrawable.getDrawable(1);
    }

    /**
     * The padding and the old shapePad values are read before the fields are overwritten, because
     * the new padding is the old padding plus the inset change. Example: with padding top 20, old
     * shapePadTop 4 and insetTop 6, the new padding top is 20 + 6 - 4 = 22. Start and end padding
     * are kept as they were.
     */
    public final void updateInsets(int insetTop, int insetBottom) {
        int oldPaddingStart = ViewSupport.paddingStartOf(this.materialButton);
        int oldPaddingTop = this.materialButton.getPaddingTop();
        int oldPaddingEnd = ViewSupport.paddingEndOf(this.materialButton);
        int oldPaddingBottom = this.materialButton.getPaddingBottom();
        int oldShapePadTop = this.shapePadTop;
        int oldShapePadBottom = this.shapePadBottom;
        this.shapePadBottom = insetBottom;
        this.shapePadTop = insetTop;
        if (!this.toSelfScrolling) {
            // The rebuilt background uses the new shapePad values. Elevation is then reapplied to
            // the new fill layer, since the old drawables are discarded.
            this.materialButton.aAM_(createBackgroundDrawable());
            ShapeModelDrawable background = getShapeDrawable(false);
            if (background != null) {
                background.applyElevation(this.elevation);
            }
        }
        ViewSupport.setRelativePadding(this.materialButton, oldPaddingStart, (oldPaddingTop + insetTop) - oldShapePadTop, oldPaddingEnd, (oldPaddingBottom + insetBottom) - oldShapePadBottom);
    }

    static {
        boolean z = false;
        if (Build.VERSION.SDK_INT >= 21) {
            z = true;
        }
        IS_LOLLIPOP = z;
    }
}
