/*
 * Wraps a Drawable as a resource whose size is estimated from its intrinsic dimensions; recycling
 * does nothing.
 */
package o;

import android.graphics.drawable.Drawable;

final class DrawableResource extends DrawableResourceBase<Drawable> {
    DrawableResource(Drawable drawable) {
        super(drawable);
    }

    @Override
    public final Class<Drawable> getResourceClass() {
        return (Class<Drawable>) this.drawable.getClass();
    }

    /**
     * A drawable reporting -1 for one dimension and 100 for the other gives -400, which is clamped
     * to 1.
     */
    @Override
    public final int getSize() {
        // Four bytes per pixel, never less than one.
        return Math.max(1, this.drawable.getIntrinsicWidth() * this.drawable.getIntrinsicHeight() * 4);
    }

    @Override
    public final void recycle() {
    }
}
