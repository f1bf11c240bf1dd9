/*
 * Span that turns on fake bold for both measuring and drawing, so text is laid out at the same
 * width it is painted.
 */
package o;

import android.text.style.MetricAffectingSpan;

public final class FragmentManagerLaunchedFragmentInfo
extends MetricAffectingSpan {
    @Override
    public final void updateMeasureState(android.text.TextPaint textPaint) {
        textPaint.setFakeBoldText(true);
    }

    @Override
    public final void updateDrawState(android.text.TextPaint textPaint) {
        textPaint.setFakeBoldText(true);
    }
}
