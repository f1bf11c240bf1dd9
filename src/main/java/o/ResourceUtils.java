/*
 * Static shortcuts that load a drawable by resource id through AppCompat's shared
 * ResourceManagerInternal and a color state list through ContextCompat.
 */
package o;

import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

public final class ResourceUtils {
    public static Drawable getDrawable(Context context, int resId) {
        return ResourceManagerInternal.get().getDrawable(context, resId);
    }

    public static ColorStateList getColorList(Context context, int resId) {
        return ContextCompat.getColorStateList(context, resId);
    }
}
