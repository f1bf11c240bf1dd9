/*
 * Moves an indicator drawable's left and right edges from one view's bounds to another's along
 * eased curves, so the two edges travel at different rates.
 */
package o;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

final class CurvedIndicatorInterpolator extends IndicatorInterpolator {

  @Override
  final void animateBounds(IndicatorContainer getter, View fromView, View toView,
      float progress, Drawable startDrawable) {
    RectF startBounds = computeIndicatorBounds(getter, fromView);
    RectF endBounds = computeIndicatorBounds(getter, toView);
    // Animate horizontal sides in/out with a cosine/sine curve.
    // Animate vertical sides in/out with a sine/cosine curve.
    float horizontalFraction;
    float verticalFraction;
    // The edge on the side of travel uses the faster sine curve and leads, and the trailing edge
    // follows on the cosine curve. At progress 0.5 the sine curve gives about 0.707 and the cosine
    // curve about 0.293.
    if (startBounds.left < endBounds.left) {
      horizontalFraction = (float) (1 - Math.cos(progress * Math.PI / 2));
      verticalFraction = (float) Math.sin(progress * Math.PI / 2);
    } else {
      horizontalFraction = (float) Math.sin(progress * Math.PI / 2);
      verticalFraction = (float) (1 - Math.cos(progress * Math.PI / 2));
    }
    // Only left and right change, while top and bottom keep the drawable's current values. For
    // example, a left edge going from 0 to 100 at fraction 0.293 lands at 29.
    startDrawable.setBounds(
        (int) startBounds.left + Math.round(((int) endBounds.left - (int) startBounds.left) * horizontalFraction),
        startDrawable.getBounds().top,
        (int) startBounds.right + Math.round(((int) endBounds.right - (int) startBounds.right) * verticalFraction),
        startDrawable.getBounds().bottom);
  }
}
