/*
 * Rounded bitmap drawable whose outline is a rounded rectangle matching where the bitmap is drawn.
 */
package o;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.graphics.Rect;
import android.view.Gravity;

class RoundedBitmapOutlineDrawable extends RoundedBitmapDrawableBase {

    protected RoundedBitmapOutlineDrawable(Resources resources, Bitmap bitmap) {
        super(resources, bitmap);
    }

    @Override
    public void getOutline(Outline outline) {
        // Refreshing first keeps the outline in step with current bounds.
        updateDestRect();
        outline.setRoundRect(destRect, getCornerRadius());
    }

    @Override
    void computeDestRect(int gravity, int w, int h, Rect container, Rect outRect) {
        // The final 0 is left-to-right layout direction, so relative gravities resolve as in LTR.
        Gravity.apply(gravity, w, h, container, outRect, 0);
    }

}
