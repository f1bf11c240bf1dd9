/*
 * Draws a tinted note icon for an annotation, but only while the annotation has instant comments
 * or non-empty contents. The constructor fixes the icon size, taken from the icon itself or from
 * the theme, and applies the theme alpha and tint once. Later, updateOnUiThread reapplies the
 * current matrix and the stored bounds, and draw paints the icon into those stored bounds.
 */
package o;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.mp;
import com.pspdfkit.internal.t;
import com.pspdfkit.internal.uf;

public abstract class AnnotationNoteIconDrawable extends MatrixAwareDrawable {
    private int alpha;
    public final Annotation annotation;
    public RectF tempRect;
    public Rect bounds;
    public PointF iconPosition;
    public PointF iconSize;
    protected final int intrinsicHeight;
    protected final int intrinsicWidth;
    public final int halfHeight;
    public final int halfWidth;
    public RectF drawRect;
    private Drawable noteIcon;

    public AnnotationNoteIconDrawable(Drawable noteIcon, Annotation annotation, AnnotationNoteHinterThemeConfiguration themeConfiguration) {
        ik.a(noteIcon, "noteIcon");
        ik.a(annotation, "annotation");
        ik.a(themeConfiguration, "annotationNoteHinterThemeConfiguration");
        this.noteIcon = noteIcon;
        this.annotation = annotation;
        this.tempRect = new RectF();
        this.bounds = new Rect();
        this.drawRect = new RectF();
        this.iconPosition = new PointF();
        this.iconSize = new PointF();
        // Either the icon's own size or the size from the theme.
        if(themeConfiguration.useIntrinsicNoteIconSize) {
            this.intrinsicWidth = noteIcon.getIntrinsicWidth();
            this.intrinsicHeight = noteIcon.getIntrinsicHeight();
        } else {
            this.intrinsicWidth = themeConfiguration.noteIconWidth;
            this.intrinsicHeight = themeConfiguration.noteIconHeight;
        }

        // Integer halves round down, so an odd width of 25 gives 12.
        this.halfWidth = this.intrinsicWidth / 2;
        this.halfHeight = this.intrinsicHeight / 2;
        this.alpha = themeConfiguration.noteIconColor;
        // The theme alpha is applied to the wrapped icon, since setAlpha forwards there.
        this.setAlpha(themeConfiguration.noteIconAlpha);
        DrawableUtils.tint(noteIcon, this.alpha);
    }

    @Override
    public void applyMatrix(Matrix matrix) {
        super.applyMatrix(matrix);
    }

    public void updateOnUiThread() {
        mp uiExecutor = uf.u();
        // Runs on the executor from uf.u(), which must be a t for the cast below to succeed.
        Runnable r = () -> {
            this.applyMatrix(this.getCurrentMatrix());
            this.setBounds(this.bounds);
        };
        ((t) uiExecutor).b(r);
    }

    @Override
    public void setAlpha(int alpha) {
        this.noteIcon.setAlpha(alpha);
    }

    /**
     * Color filters passed here are ignored.
     */
    @Override
    public void setColorFilter(ColorFilter filter) {
    }

    @Override
    public int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, so the drawable is treated as possibly partly
        // transparent.
        return -3;
    }

    @Override
    public void draw(Canvas canvas) {
        // The icon is only shown for annotations with comments or contents.
        if(this.annotation.details.hasInstantComments() || !TextUtils.isEmpty(this.annotation.getContents())) {
            // The icon is sized from the stored bounds field on each draw, so a change to those
            // bounds takes effect on the next draw.
            this.noteIcon.setBounds(this.bounds);
            this.noteIcon.draw(canvas);
        }

    }

    public void onAnnotationChanged() {
    }
}
