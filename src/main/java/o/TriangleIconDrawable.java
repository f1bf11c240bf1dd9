/*
 * On each draw, fills a right triangle covering the half of the canvas above the diagonal from
 * top-right to bottom-left, then strokes two lines over it. All sizes scale with the canvas width
 * and height. The fill and stroke colors default to a fixed orange and white, or come from the
 * caller.
 */
package o;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

// A filled triangle in the top-left corner with a check mark drawn over it
public final class TriangleIconDrawable extends Drawable {
    private int fillColor;
    private int strokeColor;

    public TriangleIconDrawable() {
        this.fillColor = Color.parseColor("#fb4f15");
        this.strokeColor = Color.WHITE;
    }

    /**
     * A null argument keeps the default for that color, so either color can be overridden on its
     * own.
     */
    public TriangleIconDrawable(Integer customFillColor, Integer customStrokeColor) {
        this.fillColor = Color.parseColor("#fb4f15");
        this.strokeColor = Color.WHITE;
        if (customFillColor != null) {
            this.fillColor = customFillColor.intValue();
        }
        if (customStrokeColor != null) {
            this.strokeColor = customStrokeColor.intValue();
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        // Bounds are reset to the whole canvas on every draw, so any bounds set by the caller are
        // overwritten before use.
        setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(this.fillColor);
        Rect bounds = getBounds();
        int width = bounds.right - bounds.left;
        int height = bounds.bottom - bounds.top;
        // On a 100 by 100 canvas the corners are (0,0), (100,0) and (0,100), so the top-left half
        // is filled.
        Point point = new Point(0, 0);
        Point point2 = new Point(width, 0);
        Point point3 = new Point(0, height);
        Path path = new Path();
        path.moveTo(point.x, point.y);
        path.lineTo(point2.x, point2.y);
        path.lineTo(point3.x, point3.y);
        canvas.drawPath(path, paint);
        Paint paint2 = new Paint();
        paint2.setColor(this.strokeColor);
        paint2.setAntiAlias(true);
        // The stroke is a tenth of the width using integer division; a canvas narrower than 10 px
        // gives width 0, which Paint draws as a hairline.
        paint2.setStrokeWidth((float) (getBounds().right / 10));
        paint2.setStyle(Paint.Style.STROKE);
        int offset = getBounds().right / 5;
        // On a 100 by 100 canvas, offset is 20 and the center is (50,50), so point4 is (30,45),
        // point5 is (16,31) and point6 is (55,20).
        Point point4 = new Point(getBounds().centerX() - offset, getBounds().centerY() - (getBounds().bottom / 20));
        Point point5 = new Point(point4.x - (getBounds().right / 7), point4.y - (getBounds().bottom / 7));
        Point point6 = new Point(point4.x + (getBounds().right / 4), point4.y - (getBounds().bottom / 4));
        canvas.drawLine((float) point4.x, (float) point4.y, (float) point5.x, (float) point5.y, paint2);
        // The second stroke starts a twentieth of the width left of point4, for example (25,45) to
        // (55,20), so it overlaps the end of the first stroke and the two join.
        canvas.drawLine((float) (point4.x - (getBounds().right / 20)), (float) point4.y, (float) point6.x, (float) point6.y, paint2);
    }

    @Override
    public final int getOpacity() {
        return 0;
    }

    @Override
    public final void setAlpha(int i) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }
}
