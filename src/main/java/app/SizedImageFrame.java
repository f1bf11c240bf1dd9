/*
 * Wraps an image frame with a fixed reported size, taken from the given Size or else from the
 * wrapped frame, plus a clip rectangle kept within those bounds. The adapter is returned as given.
 * The clip is copied on both set and get, so callers never hold the stored Rect.
 */
package app;

import android.graphics.Rect;
import android.util.Size;

final class SizedImageFrame extends ImageFrameWrapper {
    private final AbstractScopeAdapter adapter;
    /**
     * Null means no clip has been set; getClipRect then reports the full frame.
     */
    private Rect clipRect;
    private final int height;
    private final int width;

    SizedImageFrame(ImageFrame frame, AbstractScopeAdapter abstractScopeAdapter) {
        this(frame, null, abstractScopeAdapter);
    }

    SizedImageFrame(ImageFrame frame, Size size, AbstractScopeAdapter abstractScopeAdapter) {
        super(frame);
        // The size is captured once here into final fields.
        if (size == null) {
            this.width = super.getWidth();
            this.height = super.getHeight();
        } else {
            this.width = size.getWidth();
            this.height = size.getHeight();
        }
        this.adapter = abstractScopeAdapter;
    }

    @Override
    public final void setClipRect(Rect rect) {
        synchronized (this) {
            if (rect != null) {
                // Copied first because intersect changes the rectangle in place.
                rect = new Rect(rect);
                // Example: on a 100x50 frame, (80, 40, 150, 90) becomes (80, 40, 100, 50); a
                // rectangle wholly outside becomes empty, not null.
                if (!rect.intersect(0, 0, getWidth(), getHeight())) {
                    rect.setEmpty();
                }
            }
            this.clipRect = rect;
        }
    }

    @Override
    public final Rect getClipRect() {
        synchronized (this) {
            if (this.clipRect == null) {
                // A fresh full-frame rectangle each time, so changes by the caller don't affect
                // later results.
                return new Rect(0, 0, getWidth(), getHeight());
            }
            return new Rect(this.clipRect);
        }
    }

    @Override
    public final int getWidth() {
        int i;
        synchronized (this) {
            i = this.width;
        }
        return i;
    }

    @Override
    public final int getHeight() {
        int i;
        synchronized (this) {
            i = this.height;
        }
        return i;
    }

    @Override
    public final AbstractScopeAdapter getAdapter() {
        return this.adapter;
    }
}
