/*
 * An image target that asks for the original image size and ignores placeholder, failure and
 * lifecycle callbacks. It only stores the load request and reports its fixed size, leaving the
 * remaining ImageTarget methods to subclasses.
 */
package o;

import android.graphics.drawable.Drawable;

public abstract class OriginalSizeTarget<T> implements ImageTarget<T> {
    private LoadRequest request;
    private final int width;
    private final int height;

    @Override // o.ImageTarget
    public final void onPlaceholderLoaded(Drawable errorDrawable) {
    }

    @Override // o.ImageTarget
    public final void onLoadFailed(Drawable errorDrawable) {
    }

    @Override // o.ImageTarget
    public final void onStop() {
    }

    @Override // o.ImageTarget
    public final void setRequest(LoadRequest request) {
        this.request = request;
    }

    @Override // o.ImageTarget
    public final void onStart() {
    }

    @Override // o.ImageTarget
    public final void onDestroy() {
    }

    @Override // o.ImageTarget
    public final LoadRequest getRequest() {
        return this.request;
    }

    @Override // o.ImageTarget
    public final void removeCallback(RendezvousChannel cb) {
    }

    @Override // o.ImageTarget
    public final void getSize(RendezvousChannel cb) {
        // Reports the size at once through the callback, since both dimensions are fixed when
        // constructed.
        cb.onSizeReady(this.width, this.height);
    }

    public OriginalSizeTarget() {
        // Delegates to the private constructor, which validates and sets both dimensions.
        this((byte) 0);
    }

    // Both dimensions use the original-size marker Integer.MIN_VALUE.
    private OriginalSizeTarget(byte unused) {
        // Validation runs before the fields are assigned, so a rejected size leaves no object
        // behind.
        if (!SizeChecks.isValidDimensions(Integer.MIN_VALUE, Integer.MIN_VALUE)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: " + Integer.MIN_VALUE + " and height: " + Integer.MIN_VALUE);
        }
        this.width = Integer.MIN_VALUE;
        this.height = Integer.MIN_VALUE;
    }
}
