/*
 * Text span that draws a horizontal line through the vertical middle of each line it covers,
 * without indenting the text. Each draw copies the text paint into a reused Paint, then sets color
 * and stroke from the MarginStyle. The line's thickness comes from the rounded stroke width, and
 * it runs toward the canvas edge on the writing side.
 */
package o;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

public final class LeadingMarginDrawer implements LeadingMarginSpan {
    /**
     * This Paint and Rect are reused on every draw call, not allocated per call.
     */
    private final Paint marginPaint = DrawObjectsPool.getSharedPaint();
    private final Rect rect = DrawObjectsPool.getSharedRect();
    private final MarginStyle style;

    public LeadingMarginDrawer(MarginStyle marginStyle) {
        this.style = marginStyle;
    }

    @Override // android.text.style.LeadingMarginSpan
    public final int getLeadingMargin(boolean first) {
        // Zero margin, so the text is laid out as if the span were absent.
        return 0;
    }

    @Override // android.text.style.LeadingMarginSpan
    public final void drawLeadingMargin(Canvas canvas, Paint paint, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
        int right;
        int centerY = ((bottom - top) / 2) + top;
        // Copying the text paint first resets anything left over from the previous call.
        this.marginPaint.set(paint);
        MarginStyle marginStyle = this.style;
        Paint linePaint = this.marginPaint;
        int color = marginStyle.color;
        if (color == 0) {
            // no explicit color: reuse the text color with a low alpha
            color = (linePaint.getColor() & 0xffffff) | 0x19000000;
        }
        linePaint.setColor(color);
        linePaint.setStyle(Paint.Style.FILL);
        int styleStrokeWidth = marginStyle.strokeWidth;
        // A negative style width keeps the stroke width copied from the text paint.
        if (styleStrokeWidth >= 0) {
            linePaint.setStrokeWidth((float) styleStrokeWidth);
        }
        // The width is rounded, halved and rounded again; 3.0 gives 2, so the line is 4 pixels
        // tall, and 2.4 gives 1, so it is 2 pixels tall.
        int halfStroke = (int) ((((float) ((int) (this.marginPaint.getStrokeWidth() + 0.5f))) / 2.0f) + 0.5f);
        // For left-to-right text the line runs from x to the canvas width; otherwise it runs from
        // x minus the canvas width to x.
        if (dir > 0) {
            right = canvas.getWidth();
        } else {
            right = x;
            x = x - canvas.getWidth();
        }
        this.rect.set(x, centerY - halfStroke, right, centerY + halfStroke);
        canvas.drawRect(this.rect, this.marginPaint);
    }
}
