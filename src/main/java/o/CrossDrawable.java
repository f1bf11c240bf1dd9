/*
 * Draws two thick lines on a transparent background: one from the top-left corner and one from the
 * bottom-left corner, both meeting at the centre. The stroke colour has a default unless a
 * non-null colour is passed. Alpha and colour-filter calls have no effect.
 */
package o;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public final class CrossDrawable extends Drawable {
    private int backgroundColor;
    private int strokeColor;

    @Override
    public final int getOpacity() {
        return 0;
    }

    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    public CrossDrawable() {
        this.strokeColor = -12303292;
        this.backgroundColor = 0;
    }

    public CrossDrawable(Integer color) {
        this.strokeColor = -12303292;
        this.backgroundColor = 0;
        if (color != null) {
            this.strokeColor = color.intValue();
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        // The bounds are reset to the whole canvas on every draw, so any bounds the caller set are
        // overwritten.
        setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        canvas.drawColor(this.backgroundColor);
        Paint paint = new Paint();
        paint.setColor(this.strokeColor);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke width is one tenth of the height: a height of 100 gives width 10 and, by
        // integer division, an offset of 2.
        int height = getBounds().height() / 10;
        paint.setStrokeWidth(height);
        float centerX = getBounds().centerX();
        int centerY = getBounds().centerY();
        int offset = height / 4;
        // The first line ends just below the centre and the second starts just above it, so the
        // two thick strokes overlap where they meet.
        canvas.drawLine(0.0f, 0.0f, centerX, centerY + offset, paint);
        canvas.drawLine(getBounds().centerX(), getBounds().centerY() - offset, 0.0f,
                getBounds().height(), paint);
    }
}
