/*
 * Drawable that forwards drawing, state, sizing, tint and hotspot calls to a wrapped drawable, and
 * registers itself as that drawable's callback. Invalidation and scheduling requests from the
 * wrapped drawable are raised again as this wrapper's own, so whatever hosts the wrapper redraws
 * it. Most methods use the wrapped drawable directly, so it must be set to a non-null drawable
 * before they run.
 */
package o;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

public class DrawableWrapper extends Drawable implements Drawable.Callback {
    /**
     * Current wrapped drawable; this wrapper stays its callback for as long as it is held here.
     */
    private Drawable drawable;

    public DrawableWrapper(Drawable d) {
        this.setWrappedDrawable(d);
    }

    public void draw(Canvas canvas) {
        this.drawable.draw(canvas);
    }

    protected void onBoundsChange(Rect bounds) {
        // Keeps the wrapped drawable's bounds equal to the wrapper's, so draw paints it in the
        // same area.
        this.drawable.setBounds(bounds);
    }

    public void setChangingConfigurations(int configs) {
        this.drawable.setChangingConfigurations(configs);
    }

    public int getChangingConfigurations() {
        return this.drawable.getChangingConfigurations();
    }

    public void setDither(boolean dither) {
        this.drawable.setDither(dither);
    }

    public void setFilterBitmap(boolean filter) {
        this.drawable.setFilterBitmap(filter);
    }

    public void setAlpha(int alpha) {
        this.drawable.setAlpha(alpha);
    }

    public void setColorFilter(ColorFilter cf) {
        this.drawable.setColorFilter(cf);
    }

    public boolean isStateful() {
        return this.drawable.isStateful();
    }

    public boolean setState(int[] state) {
        return this.drawable.setState(state);
    }

    public int[] getState() {
        return this.drawable.getState();
    }

    public void jumpToCurrentState() {
        this.drawable.jumpToCurrentState();
    }

    public Drawable getCurrent() {
        // Returns the wrapped drawable's current drawable, not this wrapper.
        return this.drawable.getCurrent();
    }

    public boolean setVisible(boolean visible, boolean restart) {
        return super.setVisible(visible, restart) || this.drawable.setVisible(visible, restart);
    }

    public int getOpacity() {
        return this.drawable.getOpacity();
    }

    public Region getTransparentRegion() {
        return this.drawable.getTransparentRegion();
    }

    public int getIntrinsicWidth() {
        return this.drawable.getIntrinsicWidth();
    }

    public int getIntrinsicHeight() {
        return this.drawable.getIntrinsicHeight();
    }

    public int getMinimumWidth() {
        return this.drawable.getMinimumWidth();
    }

    public int getMinimumHeight() {
        return this.drawable.getMinimumHeight();
    }

    public boolean getPadding(Rect padding) {
        return this.drawable.getPadding(padding);
    }

    /**
     * The source drawable is ignored. Any request from the wrapped drawable becomes a request for
     * this wrapper through the wrapper's own callback.
     */
    public void invalidateDrawable(Drawable who) {
        this.invalidateSelf();
    }

    public void scheduleDrawable(Drawable who, java.lang.Runnable what, long when) {
        this.scheduleSelf(what, when);
    }

    public void unscheduleDrawable(Drawable who, java.lang.Runnable what) {
        this.unscheduleSelf(what);
    }

    protected boolean onLevelChange(int level) {
        // Returns the wrapped drawable's result, so the wrapper reports a level change only when
        // the inner drawable does.
        return this.drawable.setLevel(level);
    }

    public void setAutoMirrored(boolean mirrored) {
        // Tint, mirroring and hotspot calls go through DrawableSupport rather than straight to the
        // drawable.
        DrawableSupport.setAutoMirrored(this.drawable, mirrored);
    }

    public boolean isAutoMirrored() {
        return DrawableSupport.isAutoMirrored(this.drawable);
    }

    public void setTint(int tint) {
        DrawableSupport.setTint(this.drawable, tint);
    }

    public void setTintList(ColorStateList tint) {
        DrawableSupport.setTintList(this.drawable, tint);
    }

    public void setTintMode(PorterDuff.Mode tintMode) {
        DrawableSupport.setTintMode(this.drawable, tintMode);
    }

    public void setHotspot(float x, float y) {
        DrawableSupport.setHotspot(this.drawable, x, y);
    }

    public void setHotspotBounds(int left, int top, int right, int bottom) {
        DrawableSupport.setHotspotBounds(this.drawable, left, top, right, bottom);
    }

    public Drawable getWrappedDrawable() {
        return this.drawable;
    }

    public void setWrappedDrawable(Drawable drawable) {
        // Detaching the old drawable first stops it from invalidating this wrapper after it is
        // replaced. Null is accepted and leaves no drawable attached.
        if(this.drawable != null) {
            this.drawable.setCallback(null);
        }

        this.drawable = drawable;
        if(drawable != null) {
            drawable.setCallback(this);
        }
    }
}
