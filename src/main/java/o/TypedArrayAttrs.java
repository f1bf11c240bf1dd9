/*
 * Reads drawables and color lists from a styled attribute array, loading referenced resources
 * through helper loaders and otherwise falling back to the array's own lookup.
 */
package o;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

public final class TypedArrayAttrs {
    public final Context context;
    public final TypedArray typedArray;
    public TypedValue typedValue;

    public TypedArrayAttrs(Context context, TypedArray typedArray) {
        this.context = context;
        this.typedArray = typedArray;
    }

    public final Drawable getDrawableAttr(int index) {
        int resourceId;
        // A missing attribute, or a resource id of 0 (no reference), lets the array resolve the
        // value itself.
        if (!this.typedArray.hasValue(index) || (resourceId = this.typedArray.getResourceId(index, 0)) == 0) {
            return this.typedArray.getDrawable(index);
        }
        return CompatResources.getDrawable(this.context, resourceId);
    }

    public final Drawable getTintedDrawableAttr(int index) {
        int resourceId;
        if (!this.typedArray.hasValue(index) || (resourceId = this.typedArray.getResourceId(index, 0)) == 0) {
            // Unlike the plain drawable getter, there is no array fallback here: without a
            // resource reference this returns null.
            return null;
        }
        return DrawableManager.getInstance().getDrawable(this.context, resourceId, true);
    }

    public final ColorStateList getColorStateListAttr(int index) {
        int resourceId;
        ColorStateList colorStateList;
        // A null color list from the compat loader also falls back to the array.
        if (!this.typedArray.hasValue(index) || (resourceId = this.typedArray.getResourceId(index, 0)) == 0 || (colorStateList = CompatResources.getColorList(this.context, resourceId)) == null) {
            return this.typedArray.getColorStateList(index);
        }
        return colorStateList;
    }
}
