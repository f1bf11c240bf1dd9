/*
 * Renders prepared text layouts onto a Canvas with an optional background box and one of four
 * effects: outline, drop shadow, raised or depressed. The constructor reads theme line spacing and
 * derives stroke size from density; drawLayout needs both layouts set, translates by the offsets
 * and undoes that afterwards.
 */
package o;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;

final class TextDrawer {
    final float lineSpacingExtra;
    final float lineSpacingMultiplier;
    final TextPaint textPaint;
    final Paint bitmapPaint;

    Layout.Alignment alignment;
    CharSequence text;
    int textAlign;

    StaticLayout textLayout;
    StaticLayout outlineLayout;

    int backgroundColor;
    int textColor;
    int shadowColor;
    int gravity;
    int backgroundPadding;

    int ellipsizeWidth;

    int maxLines;
    float letterSpacing;
    float wordSpacing;
    float textSize;
    float textScale;
    int effectType;
    float shadowBlur;
    int offsetX;
    int offsetY;
    int regionLeft;
    int regionTop;
    int regionRight;
    int regionBottom;
    float outlineWidth;
    float outlineMiter;
    private final Paint backgroundPaint;
    private final float strokeWidth;
    private final float shadowRadius;
    private final float shadowOffset;
    Rect bounds;
    Bitmap bitmap;

    public TextDrawer(Context c) {
        // A null attribute set reads the theme's values; indexes 0 and 1 follow this array's
        // order, defaulting to 0 px and 1.
        final TypedArray a = c.obtainStyledAttributes(null, new int[] {android.R.attr.lineSpacingExtra, android.R.attr.lineSpacingMultiplier}, 0, 0);
        lineSpacingExtra = a.getDimensionPixelSize(0, 0);
        lineSpacingMultiplier = a.getFloat(1, 1);
        a.recycle();

        final DisplayMetrics dm = c.getResources().getDisplayMetrics();
        // Two density-independent pixels rounded to pixels: at 480 dpi, 2 * 480 / 160 = 6; shadow
        // radius and offset reuse it.
        strokeWidth = Math.round(2 * dm.densityDpi / 160f);
        shadowRadius = strokeWidth;
        shadowOffset = strokeWidth;

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setSubpixelText(true);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);
    }

    void drawLayout(Canvas c) {
        final StaticLayout textLayout = this.textLayout;
        final StaticLayout outlineLayout = this.outlineLayout;

        if (textLayout == null || outlineLayout == null) {
            return;
        }

        final int save = c.save();
        c.translate(offsetX, offsetY);

        // A fully transparent background is skipped; otherwise the box spans the layout height and
        // extends backgroundPadding past each side.
        if (Color.alpha(backgroundColor) > 0) {
            backgroundPaint.setColor(backgroundColor);
            c.drawRect(-backgroundPadding, 0, textLayout.getWidth() + backgroundPadding, textLayout.getHeight(), backgroundPaint);
        }

        // Outline: the outline layout is drawn in shadowColor with a round-joined stroke, then the
        // text is drawn over it.
        if (effectType == 1) {
            textPaint.setStrokeJoin(Paint.Join.ROUND);
            textPaint.setStrokeWidth(strokeWidth);
            textPaint.setColor(shadowColor);
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            outlineLayout.draw(c);
        } else if (effectType == 2) {
            textPaint.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, shadowColor);
        } else if (effectType == 3 || effectType == 4) {
            final boolean raised = effectType == 3;
            final int topShadow = raised ? Color.WHITE : shadowColor;
            final int bottomShadow = raised ? shadowColor : Color.WHITE;
            // Half the radius, so 3 px at a 6 px stroke; this local hides the shadowOffset field.
            final float shadowOffset = this.shadowRadius / 2;

            textPaint.setColor(textColor);
            textPaint.setStyle(Paint.Style.FILL);

            // The outline layout carries the top-left shadow; the bottom-right one stays set for
            // the text draw below.
            textPaint.setShadowLayer(shadowRadius, -shadowOffset, -shadowOffset, topShadow);
            outlineLayout.draw(c);
            textPaint.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, bottomShadow);
        }

        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL);
        textLayout.draw(c);

        // Clears the shadow so later draws start without one.
        textPaint.setShadowLayer(0, 0, 0, 0);
        c.restoreToCount(save);
    }
}
