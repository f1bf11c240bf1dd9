/*
 * Declares an Animatable extension with a nested listener base class whose attach and detach
 * callbacks do nothing unless overridden.
 */
package app;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

public interface CallbackAnimatable extends Animatable {

    abstract class DrawableAttachListener {
        public void onDrawableAttached(Drawable drawable) {
        }

        public void onDrawableDetached(Drawable drawable) {
        }
    }
}
