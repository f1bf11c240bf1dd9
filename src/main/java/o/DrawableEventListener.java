/*
 * Callback for a drawable being changed, added or removed.
 */
package o;

import android.graphics.drawable.Drawable;

public interface DrawableEventListener {
    void onDrawableChanged(Drawable drawable);

    void onDrawableAdded(Drawable drawable);

    void onDrawableRemoved(Drawable drawable);
}
