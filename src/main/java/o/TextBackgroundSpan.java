/*
 * Applies a SpanStyle to the paint for both measuring and drawing. When drawing, it also sets the
 * background, falling back to the text color at alpha 0x19: red text 0xFFFF0000 gets background
 * 0x19FF0000.
 */
package o;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class TextBackgroundSpan extends MetricAffectingSpan {
    private final SpanStyle style;

    public TextBackgroundSpan(SpanStyle textStyle) {
        this.style = textStyle;
    }

    @Override
    public final void updateDrawState(TextPaint drawState) {
        style.applyTo(drawState);
        // Without a background color, use the text color at about 10% opacity.
        drawState.bgColor = style.backgroundColor != 0 ? style.backgroundColor : (0x19000000 | (drawState.getColor() & 0x00FFFFFF));
    }

    @Override
    public final void updateMeasureState(TextPaint paint) {
        style.applyTo(paint);
    }
}
