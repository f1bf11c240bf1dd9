/*
 * Exposes a view group's children alpha as an animatable property: the value lives in a tag on the
 * group, and setting it copies it onto each current child's alpha.
 */
package o;

import android.util.Property;
import android.view.ViewGroup;

/**
 * Alpha applied to all children of a view group, stored as a tag on the group.
 */
public final class ChildrenAlphaProperty extends Property<ViewGroup, Float> {

    public static final Property<ViewGroup, Float> CHILDREN_ALPHA =
            new ChildrenAlphaProperty("childrenAlpha");

    @Override
    public Float get(ViewGroup object) {
        Float value = (Float) object.getTag(com.google.android.material.R.id.mtrl_internal_children_alpha_tag);
        // A group whose alpha was never set reads as fully opaque, 1.0.
        return value != null ? value : 1.0F;
    }

    @Override
    public void set(ViewGroup object, Float value) {
        float alpha = value.floatValue();
        object.setTag(com.google.android.material.R.id.mtrl_internal_children_alpha_tag, Float.valueOf(alpha));
        // Only children present at the moment of the call are updated, so children added later
        // keep their own alpha.
        for (int i = 0, count = object.getChildCount(); i < count; i++) {
            object.getChildAt(i).setAlpha(alpha);
        }
    }

    private ChildrenAlphaProperty(String name) {
        super(Float.class, name);
    }
}
