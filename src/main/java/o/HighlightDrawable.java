/*
 * Draws rounded highlight rectangles over a selection, recomputing their screen positions, one
 * shared corner radius and the drawable bounds whenever the transformation matrix changes. The
 * constructor sizes one reusable RectF per selection rect, updateTransformation fills them and the
 * bounds, and draw paints each with static fill and optional stroke paints. The size, inset and
 * radius fields are read here but assigned elsewhere, so until they are set they stay 0. When
 * built with the flag set, the first draw also starts a short pulse animation.
 */
package o;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.animation.DecelerateInterpolator;

import com.pspdfkit.annotations.AnnotationType;

import java.util.ArrayList;
import java.util.List;

final class HighlightDrawable extends TransformableDrawable {
    /**
     * Shared scratch rect and paints are static, so every instance draws with the same blend modes
     * and reuses one rect per draw.
     */
    private static final RectF tempRect;
    static final Paint fillPaint;
    static final Paint strokePaint;
    private boolean animatePending;
    int annotationInset;
    float cornerRadiusRatio;
    int defaultInset;
    final boolean drawStroke;
    int maxCornerRadius;
    int minCornerRadius;
    int noteSize;
    int pulseDistance;
    private final HighlightSource source;
    float strokeInset;
    private final List<RectF> rects;
    private float currentRadius = 0.0f;

    static {
        // Fill is multiplied onto the content beneath, while the stroke uses overlay blending.
        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.OVERLAY);
        PorterDuffXfermode porterDuffXfermode2 = new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY);
        tempRect = new RectF();
        Paint paint = new Paint();
        fillPaint = paint;
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(porterDuffXfermode2);
        Paint paint2 = new Paint();
        strokePaint = paint2;
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setXfermode(porterDuffXfermode);
    }

    /**
     * One flag both enables the stroke and arms the first-draw pulse.
     */
    HighlightDrawable(HighlightSource source, boolean z) {
        this.source = source;
        this.animatePending = z;
        this.drawStroke = z;
        // The selection's rect count must not grow after construction, because
        // updateTransformation reads rects.get(i) for each source index.
        this.rects = new ArrayList<>(source.selection.rects.size());
        for (int i = 0; i < source.selection.rects.size(); i++) {
            this.rects.add(new RectF());
        }
    }

    @Override // o.TransformableDrawable
    public final void updateTransformation(Matrix matrix) {
        super.updateTransformation(matrix);
        // The radius restarts at the minimum on every transformation and is then raised to the
        // largest value any rect needs.
        this.currentRadius = this.minCornerRadius;
        RectF rectF = new RectF();
        for (int i = 0; i < this.source.selection.rects.size(); i++) {
            RectF rectF2 = this.rects.get(i);
            rectF.set(this.source.selection.rects.get(i));
            if (this.source.annotation != null) {
                // A negative horizontal and positive vertical inset widens the rect and shortens
                // it: with inset 4, (0,0,100,20) becomes (-4,4,104,16).
                rectF.inset(-this.annotationInset, this.annotationInset);
            } else {
                rectF.inset(-this.defaultInset, this.defaultInset);
            }
            rectF2.set(rectF);
            matrix.mapRect(rectF2);
            AnnotationInfo annotationInfo = this.source.annotation;
            if (annotationInfo != null && annotationInfo.getType() == AnnotationType.NOTE) {
                // Notes become a square centred on the mapped rect; noteSize 20 and
                // annotationInset 4 give a half-side of 14, a 28-pixel square.
                float f = (this.noteSize / 2) + this.annotationInset;
                rectF2.set(rectF2.centerX() - f, rectF2.centerY() - f, rectF2.centerX() + f, rectF2.centerY() + f);
            }
            // Each rect asks for height times the ratio, clamped to [min, max]; height 30, ratio
            // 0.25, min 4, max 12 gives 7.5.
            this.currentRadius = Math.max(this.currentRadius, Math.max(this.minCornerRadius, Math.min(rectF2.height() * this.cornerRadiusRatio, this.maxCornerRadius)));
            // Left and top are truncated toward zero and right and bottom are rounded up, so the
            // integer bounds cover fractional edges.
            int iLeft = (int) rectF2.left;
            int iTop = (int) rectF2.top;
            int iCeil = (int) Math.ceil(rectF2.right);
            int iCeil2 = (int) Math.ceil(rectF2.bottom);
            // The first rect replaces the old bounds; later ones are unioned in, so stale bounds
            // never survive.
            if (i == 0) {
                getBounds().set(iLeft, iTop, iCeil, iCeil2);
            } else {
                getBounds().union(iLeft, iTop, iCeil, iCeil2);
            }
        }
    }

    @Override // o.TransformableDrawable, android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        // The flag is cleared before starting, so the pulse runs only on the first draw after
        // construction.
        if (this.animatePending) {
            this.animatePending = false;
            ValueAnimator valueAnimatorOfFloat = ObjectAnimator.ofFloat(0.0f, this.pulseDistance);
            valueAnimatorOfFloat.addUpdateListener(new HighlightPulseListener(this));
            valueAnimatorOfFloat.setDuration(150L);
            valueAnimatorOfFloat.setInterpolator(new DecelerateInterpolator());
            // Mode 2 is reverse with one repeat, so the value runs 0 to pulseDistance and back,
            // 300 ms in all.
            valueAnimatorOfFloat.setRepeatMode(2);
            valueAnimatorOfFloat.setRepeatCount(1);
            valueAnimatorOfFloat.start();
            invalidateSelf();
        }
        for (RectF rectF : this.rects) {
            RectF rectF2 = tempRect;
            rectF2.set(rectF);
            // A nonzero strokeInset grows the rect on every side by that amount before drawing.
            float f = this.strokeInset;
            if (f != 0.0f) {
                rectF2.inset(-f, -f);
            }
            float f2 = this.currentRadius;
            canvas.drawRoundRect(rectF2, f2, f2, fillPaint);
            if (this.drawStroke) {
                float f3 = this.currentRadius;
                canvas.drawRoundRect(rectF2, f3, f3, strokePaint);
            }
        }
    }

    @Override // android.graphics.drawable.Drawable
    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT.
        return -3;
    }

    /**
     * Alpha and colour filters have no effect on this drawable.
     */
    @Override // android.graphics.drawable.Drawable
    public final void setAlpha(int i) {
    }

    @Override // android.graphics.drawable.Drawable
    public final void setColorFilter(ColorFilter colorFilter) {
    }
}
