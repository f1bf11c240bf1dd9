/*
 * Draws one filled rounded rectangle whose color is picked from a ColorStateList by the current
 * drawable state, with an optional PorterDuff tint. Bounds changes, setPadding and setRadius all
 * pass through updateBounds, which keeps the float rectangle used by draw equal to the integer
 * rectangle used by getOutline, shrinking both when corner padding is on. setTintList and
 * setTintMode rebuild the cached tint filter. onStateChange recolors the paint and rebuilds the
 * filter, so a state change reaches both color and tint before the next draw.
 */
package app;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

class RoundRectDrawable extends Drawable {
    private float radius;

    private float padding;

    /**
     * When true, updateBounds insets the shape by offsets computed from padding and radius;
     * useCompatPadding is passed along to that calculation.
     */
    private boolean addPaddingForCorners = false;
    private boolean useCompatPadding = true;

    private final Paint paint;

    private final RectF boundsF;
    private final Rect boundsRect;

    private ColorStateList colorList;
    private ColorStateList tintList;
    private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
    private PorterDuffColorFilter tintFilter;

    RoundRectDrawable(ColorStateList backgroundColor, float radius) {
        this.radius = radius;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        applyColorList(backgroundColor);
        boundsF = new RectF();
        boundsRect = new Rect();
    }

    /**
     * A null list is replaced by a transparent one, so colorList is never null afterwards and
     * onStateChange can read it without a check.
     */
    private void applyColorList(ColorStateList color_list) {
        if (color_list == null) {
            color_list = ColorStateList.valueOf(Color.TRANSPARENT);
        }
        this.colorList = color_list;
        this.paint.setColor(colorList.getColorForState(getState(), colorList.getDefaultColor()));
    }

    /**
     * Returns early when all three values are unchanged, avoiding a bounds recalculation and
     * redraw.
     */
    void setPadding(float padding, boolean addPaddingForCorners, boolean useCompatPadding) {
        if (padding == this.padding && this.addPaddingForCorners == addPaddingForCorners && this.useCompatPadding == useCompatPadding) {
            return;
        }
        this.padding = padding;
        this.addPaddingForCorners = addPaddingForCorners;
        this.useCompatPadding = useCompatPadding;

        updateBounds(null);
        invalidateSelf();
    }

    float getPadding() {
        return this.padding;
    }

    @Override
    public void draw(Canvas canvas) {
        final Paint paint = this.paint;
        // The tint filter is installed only when no color filter was set through setColorFilter,
        // so an explicit filter wins. z records that draw installed the tint filter, so it is
        // removed after drawing and the paint is left as it was.
        boolean z = false;
        if (tintFilter != null && paint.getColorFilter() == null) {
            paint.setColorFilter(tintFilter);
            z = true;
        }

        // Draw the RoundRect
        canvas.drawRoundRect(boundsF, radius, radius, paint);

        if (z) {
            paint.setColorFilter(null);
        }
    }

    private void updateBounds(Rect bounds) {
        if (bounds == null) {
            bounds = getBounds();
        }
        boundsF.set(bounds.left, bounds.top, bounds.right, bounds.bottom);
        boundsRect.set(bounds);
        // Offsets are rounded up before insetting, and boundsF is then copied from the inset
        // integer rectangle so drawing and outline match. For example, an offset of 3.2 becomes 4,
        // turning bounds 100 pixels wide into a shape 92 pixels wide.
        if (addPaddingForCorners) {
            final float vOffset = RoundRectPadding.verticalOffset(padding, radius, useCompatPadding);
            final float hOffset = RoundRectPadding.horizontalOffset(padding, radius, useCompatPadding);
            boundsRect.inset((int) Math.ceil(hOffset), (int) Math.ceil(vOffset));
            boundsF.set(boundsRect);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateBounds(bounds);
    }

    @Override
    public void getOutline(Outline outline) {
        outline.setRoundRect(boundsRect, radius);
    }

    /**
     * Radius changes go through updateBounds because the corner-padding offsets depend on the
     * radius.
     */
    void setRadius(float radius) {
        if (radius == this.radius) {
            return;
        }
        this.radius = radius;
        updateBounds(null);
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    public float getRadius() {
        return radius;
    }

    /**
     * Changes the color(s) used for this drawable.
     *
     * @param newColorList the new color(s)
     */
    public void setColorList(ColorStateList newColorList) {
        applyColorList(newColorList);
        invalidateSelf();
    }

    /**
     * Returns the color(s) used for this drawable.
     *
     * @return the color(s) used for this drawable.
     */
    public ColorStateList getColorList() {
        return colorList;
    }

    @Override
    public void setTintList(ColorStateList tint) {
        tintList = tint;
        tintFilter = createTintFilter(tintList, tintMode);
        invalidateSelf();
    }

    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        this.tintMode = tintMode;
        tintFilter = createTintFilter(tintList, tintMode);
        invalidateSelf();
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        final int newColor = colorList.getColorForState(stateSet, colorList.getDefaultColor());
        final boolean colorChanged = newColor != paint.getColor();
        if (colorChanged) {
            paint.setColor(newColor);
        }
        // With a tint set, true is returned even if the base color is unchanged, because the
        // rebuilt filter may carry a new color and needs a redraw.
        if (tintList != null && tintMode != null) {
            tintFilter = createTintFilter(tintList, tintMode);
            return true;
        }
        return colorChanged;
    }

    @Override
    public boolean isStateful() {
        return (tintList != null && tintList.isStateful())
                || (colorList != null && colorList.isStateful())
                || super.isStateful();
    }

    /**
     * Returning null when either argument is null makes draw skip tinting. A state with no
     * matching tint color yields transparent.
     */
    private PorterDuffColorFilter createTintFilter(ColorStateList tint, PorterDuff.Mode tintMode) {
        if (tint == null || tintMode == null) {
            return null;
        }
        final int color = tint.getColorForState(getState(), Color.TRANSPARENT);
        return new PorterDuffColorFilter(color, tintMode);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
