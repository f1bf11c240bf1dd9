/*
 * Exposes one Drawable that callers can read and replace.
 */
package o;

import android.graphics.drawable.Drawable;

public interface DrawableSource {

    Drawable getDrawable();

    void setDrawable(Drawable value);

}
