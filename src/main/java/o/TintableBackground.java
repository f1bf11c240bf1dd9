/*
 * Interface for objects whose background tint list and tint mode can be read and set through
 * support-style accessors.
 */
package o;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface TintableBackground {
    ColorStateList getSupportBackgroundTintList();

    PorterDuff.Mode getSupportBackgroundTintMode();

    void setSupportBackgroundTintList(ColorStateList tint);

    void setSupportBackgroundTintMode(PorterDuff.Mode tintMode);
}
