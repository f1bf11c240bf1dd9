/*
 * Draws a circular progress ring on a Canvas. drawFrame must run before the other draw calls in a
 * frame: it moves the origin to the ring's center, turns the canvas so angle 0 points up, and
 * caches the direction, stroke width, cap radius and radius that drawLabel, drawOverlay and
 * drawCap read. drawOverlay strokes the whole ring as a track, while drawLabel strokes one arc
 * between two fractions of a turn.
 */
package o;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

final class CircularProgressDrawer extends IndicatorDrawer<ProgressSpec> {
    private float capRadius;
    private int direction = 1;
    private float radius;
    private float strokeWidth;

    public CircularProgressDrawer(ProgressSpec progressSpec) {
        super(progressSpec);
    }

    @Override
    public final void drawFrame(Canvas canvas, float f) {
        // Half the size plus padding, e.g. size 40 and padding 4 give 24, so the clip square is 48
        // wide, matching getWidth.
        float padding = ((ProgressSpec) this.spec).size / 2.0f + ((ProgressSpec) this.spec).padding;
        canvas.translate(padding, padding);
        canvas.rotate(-90.0f);
        canvas.clipRect(-padding, -padding, padding, padding);
        this.direction = ((ProgressSpec) this.spec).reverseDirection == 0 ? 1 : -1;
        this.strokeWidth = ((float) ((ProgressSpec) this.spec).lineWidth) * f;
        this.capRadius = ((float) ((ProgressSpec) this.spec).capSize) * f;
        // Radius of the stroke's center line, so a full-width stroke's outer edge sits at size/2:
        // size 40 with lineWidth 4 gives 18.
        float f2 = (float) (((ProgressSpec) this.spec).size - ((ProgressSpec) this.spec).lineWidth);
        this.radius = f2 / 2.0f;
        // A thinner stroke moves the center line by half the lost width: lineWidth 4 at f 0.5
        // shifts it by 1, so adding keeps the outer edge at 20 and subtracting keeps the inner
        // edge at 16.
        if ((ThemeState.isRtl() && ((ProgressSpec) this.spec).startEdge == 2) || (ThemeState.isLtr() && ((ProgressSpec) this.spec).endEdge == 1)) {
            this.radius += (((float) ((ProgressSpec) this.spec).lineWidth) * (1.0f - f)) / 2.0f;
        } else if ((ThemeState.isRtl() && ((ProgressSpec) this.spec).startEdge == 1) || (ThemeState.isLtr() && ((ProgressSpec) this.spec).endEdge == 2)) {
            this.radius -= (((float) ((ProgressSpec) this.spec).lineWidth) * (1.0f - f)) / 2.0f;
        }
    }

    /**
     * f and f2 are the start and end as fractions of a turn, and equal values draw nothing.
     */
    @Override
    final void drawLabel(Canvas canvas, Paint paint, float f, float f2, int i) {
        if (f != f2) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.BUTT);
            paint.setAntiAlias(true);
            paint.setColor(i);
            paint.setStrokeWidth(this.strokeWidth);
            float f3 = (float) this.direction;
            float f4 = f * 360.0f * f3;
            // An end before the start wraps past a full turn: f 0.75 and f2 0.25 give (1 + 0.25 -
            // 0.75) * 360 = 180 degrees.
            float f5 = (((f2 >= f ? 0.0f : 1.0f) + f2) - f) * 360.0f * f3;
            float f6 = -this.radius;
            float f7 = this.radius;
            canvas.drawArc(new RectF(f6, f6, f7, f7), f4, f5, false, paint);
            // The arc has butt ends, so rounded ends come only from drawCap, at the start angle
            // and at start plus sweep.
            if (this.capRadius > 0.0f && Math.abs(f5) < 360.0f) {
                paint.setStyle(Paint.Style.FILL);
                float f8 = this.capRadius;
                RectF rectF = new RectF(-f8, -f8, f8, f8);
                drawCap(canvas, paint, this.strokeWidth, this.capRadius, f4, true, rectF);
                drawCap(canvas, paint, this.strokeWidth, this.capRadius, f4 + f5, false, rectF);
            }
        }
    }

    @Override
    final void drawOverlay(Canvas canvas, Paint paint) {
        int i = ((ProgressSpec) this.spec).color;
        int alpha = Color.alpha(i);
        int alpha2 = ThemeState.getAlpha();
        int blend = ColorBlender.blend(i, (alpha * alpha2) / 255);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setAntiAlias(true);
        paint.setColor(blend);
        paint.setStrokeWidth(this.strokeWidth);
        float f = -this.radius;
        float f2 = this.radius;
        canvas.drawArc(new RectF(f, f, f2, f2), 0.0f, 360.0f, false, paint);
    }

    /**
     * Rotates to angle f3 and fills a rectangle across the stroke, inset by f2 on each side and
     * reaching f2 past the arc's end, backward for a start cap and forward otherwise.
     * Quarter-circle wedges of radius f2 then round its two corners.
     */
    private void drawCap(Canvas canvas, Paint paint, float f, float f2, float f3, boolean z, RectF rectF) {
        float f4 = -1.0f;
        if (!z) {
            f4 = 1.0f;
        }
        canvas.save();
        canvas.rotate(f3);
        canvas.drawRect((this.radius - (f / 2.0f)) + f2, Math.min(0.0f, f4 * f2 * ((float) this.direction)), (this.radius + (f / 2.0f)) - f2, Math.max(0.0f, f4 * f2 * ((float) this.direction)), paint);
        canvas.translate((this.radius - (f / 2.0f)) + f2, 0.0f);
        canvas.drawArc(rectF, 180.0f, (-f4) * 90.0f * ((float) this.direction), true, paint);
        canvas.translate(f - (2.0f * f2), 0.0f);
        canvas.drawArc(rectF, 0.0f, 90.0f * f4 * ((float) this.direction), true, paint);
        canvas.restore();
    }

    @Override
    public final int getWidth() {
        return ((ProgressSpec) this.spec).size + (((ProgressSpec) this.spec).padding << 1);
    }

    @Override
    public final int getHeight() {
        return ((ProgressSpec) this.spec).size + (((ProgressSpec) this.spec).padding << 1);
    }
}
