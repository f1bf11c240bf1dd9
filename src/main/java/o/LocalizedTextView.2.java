/*
 * Text view that, when inflated with attributes, takes the resource id of its text attribute,
 * passes it to ye.a and shows the result as its text.
 */
package o;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public class LocalizedTextView extends BaseTextView {
    private void setLocalizedTextFromAttributes(Context context, AttributeSet attributeSet, int i) {
        // Views built in code and views in the layout editor keep whatever text the superclass
        // set.
        if (attributeSet == null || isInEditMode()) {
            return;
        }
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(attributeSet, new int[]{android.R.attr.text}, i, 0);
        // getResourceId falls back to -1 when the text is missing or is not a resource reference,
        // so only a resource id is passed to ye.a.
        int resourceId = obtainStyledAttributes.getResourceId(0, -1);
        if (resourceId >= 0) {
            setText(com.pspdfkit.internal.ye.a(context, resourceId, this));
        }
        obtainStyledAttributes.recycle();
    }

    /**
     * With no attribute set, there is no resource id to resolve and the text stays as the
     * superclass left it.
     */
    public LocalizedTextView(Context context) {
        super(context);
    }

    public LocalizedTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setLocalizedTextFromAttributes(context, attributeSet, 0);
    }

    public LocalizedTextView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        setLocalizedTextFromAttributes(context, attributeSet, i);
    }
}
