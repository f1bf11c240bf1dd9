/*
 * Text view that, when built from XML, reads the text and hint attributes as resource ids and
 * passes each id, with the context and this view, to com.pspdfkit.internal.ye.a. It then sets the
 * result as the text or hint. The one-argument constructor has no attributes and skips this step.
 */
package o;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public class LocalizedTextView extends BaseTextView {
    public LocalizedTextView(Context context) {
        super(context);
    }

    public LocalizedTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        applyTextAttributes(context, attributeSet, 0);
    }

    public LocalizedTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        applyTextAttributes(context, attributeSet, defStyleAttr);
    }

    private void applyTextAttributes(Context context, AttributeSet attributeSet, int defStyleAttr) {
        // With no attribute set there is nothing to read, so the view keeps whatever its
        // superclass set.
        if (attributeSet == null) {
            return;
        }
        TypedArray attributes = context
                .getTheme()
                .obtainStyledAttributes(attributeSet, new int[]{
                        android.R.attr.text, android.R.attr.hint
                }, defStyleAttr, 0);
        // Index 0 matches android.R.attr.text in the requested array. When the attribute is
        // missing or is not a resource reference, -1 comes back, and the text is left unchanged.
        int textResId = attributes.getResourceId(0, -1);
        if (textResId >= 0) {
            this.setText(com.pspdfkit.internal.ye.a(context, textResId, this));
        }
        // Index 1 matches android.R.attr.hint and is read the same way.
        int hintResId = attributes.getResourceId(1, -1);
        if (hintResId >= 0) {
            this.setHint(com.pspdfkit.internal.ye.a(context, hintResId, this));
        }
        // Recycling releases the TypedArray, so it must come after both reads.
        attributes.recycle();
    }
}
