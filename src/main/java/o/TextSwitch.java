/*
 * Switch that, when inflated with attributes, looks up android:text as a resource id and sets the
 * result of com.pspdfkit.internal.ye.a as its text. Both attribute constructors run this lookup
 * after the superclass has applied its own attributes.
 */
package o;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Switch;

public class TextSwitch extends Switch {
    public TextSwitch(Context context) {
        // No attribute set is given, so no text lookup happens.
        super(context);
    }

    public TextSwitch(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initText(context, attributeSet, 0);
    }

    public TextSwitch(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initText(context, attributeSet, i);
    }

    private void initText(Context context, AttributeSet attributeSet, int i) {
        if (attributeSet == null) {
            return;
        }
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(attributeSet, new int[]{android.R.attr.text}, i, 0);
        // -1 comes back when the attribute is absent or is not a resource reference, and the text
        // set by the superclass is kept.
        int resourceId = obtainStyledAttributes.getResourceId(0, -1);
        if (resourceId >= 0) {
            setText(com.pspdfkit.internal.ye.a(context, resourceId, this));
        }
        // The TypedArray is recycled in both branches, after its value has been read.
        obtainStyledAttributes.recycle();
    }
}
