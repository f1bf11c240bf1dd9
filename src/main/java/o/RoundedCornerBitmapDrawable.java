package o;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;

/**
 * A Drawable that draws a bitmap, optionally with rounded corners or clipped to a circle.
 * Subclasses decide where the bitmap is placed inside the bounds.
 * By default, the drawable does not have rounded corners.
 */
public abstract class RoundedCornerBitmapDrawable extends Drawable {

    /** Factor applied to the smaller side to get the corner radius of a circular drawable */
    private static final float CIRCULAR_RADIUS = 0.5f;
    private static final float pointZeroFive = 0.05f;

    final Bitmap bitmap;
    private int targetDensity = DisplayMetrics.DENSITY_DEFAULT;

    private int gravity = Gravity.FILL;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Matrix matrix = new Matrix();

    final Rect dstRect = new Rect();

    private final RectF dstRectF = new RectF();

    private int scaledWidth;
    private int scaledHeight;

    private boolean circular;
    private float cornerRadius;
    private final BitmapShader bitmapShader;
    private boolean dirty = true;

    RoundedCornerBitmapDrawable(Resources res, Bitmap bitmap) {
        if (res != null) {
            targetDensity = res.getDisplayMetrics().densityDpi;
        }
        this.bitmap = bitmap;
        if (this.bitmap != null) {
            updateDimensions();
            bitmapShader = new BitmapShader(this.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        } else {
            bitmapShader = null;
            this.scaledHeight = -1;
            this.scaledWidth = -1;
        }
    }

    private void updateDimensions() {
        scaledWidth = bitmap.getScaledWidth(targetDensity);
        scaledHeight = bitmap.getScaledHeight(targetDensity);
    }

    /**
     * Enables or disables anti-aliasing for this drawable.
     *
     * @param aa True if the bitmap should be anti-aliased, false otherwise.
     */
    public void setAntiAlias(boolean aa) {
        paint.setAntiAlias(aa);
        invalidateSelf();
    }

    /**
     * Enables or disables bitmap filtering.
     *
     * @param filter True if the bitmap should be filtered, false otherwise.
     */
    @Override
    public void setFilterBitmap(boolean filter) {
        paint.setFilterBitmap(filter);
        invalidateSelf();
    }

    @Override
    public void setDither(boolean dither) {
        paint.setDither(dither);
        invalidateSelf();
    }

    /**
     * Computes the destination rectangle based on the given gravity and the intrinsic dimensions of
     * the bitmap.
     *
     * @param gravity       the gravity of the bitmap
     * @param layoutWidth   the width to lay out
     * @param layoutHeight  the height to lay out
     * @param predefinedBounds the bounds of this drawable
     * @param outRect       the output rectangle
     */
    void computeDestRect(int gravity, int layoutWidth, int layoutHeight,
                         Rect predefinedBounds, Rect outRect) {
        throw new UnsupportedOperationException();
    }

    void updateBounds() {
        if (dirty) {
            int intrinsicWidth = scaledWidth;
            int intrinsicHeight = scaledHeight;
            Rect bounds = getBounds();

            if (circular) {
                intrinsicHeight = Math.min(intrinsicWidth, intrinsicHeight);
                computeDestRect(gravity, intrinsicHeight, intrinsicHeight, bounds, dstRect);

                intrinsicHeight = Math.min(dstRect.width(), dstRect.height());
                final int isHorizontal = Math.max(0, (dstRect.width() - intrinsicHeight) / 2);
                final int isVertical = Math.max(0, (dstRect.height() - intrinsicHeight) / 2);

                dstRect.inset(isHorizontal, isVertical);

                cornerRadius = intrinsicHeight * CIRCULAR_RADIUS;
            } else {
                computeDestRect(gravity, intrinsicWidth, intrinsicHeight, bounds, dstRect);
            }

            dstRectF.set(dstRect);

            if (bitmapShader != null) {
                matrix.setTranslate(dstRectF.left, dstRectF.top);
                matrix.preScale(dstRectF.width() / bitmap.getWidth(), dstRectF.height() / bitmap.getHeight());

                bitmapShader.setLocalMatrix(matrix);
                paint.setShader(bitmapShader);
            }

            dirty = false;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        final Bitmap bitmap = this.bitmap;
        if (bitmap == null) {
            return;
        }

        updateBounds();

        final Shader shader = paint.getShader();

        if (shader == null) {
            canvas.drawBitmap(bitmap, null, dstRect, paint);
        } else {
            RectF rectf = dstRectF;
            float cornerRadius = this.cornerRadius;
            canvas.drawRoundRect(rectf, cornerRadius, cornerRadius, paint);
        }
    }

    /**
     * Returns the alpha value of this drawable's paint instance.
     *
     * @return The alpha value of the paint used to render this drawable.
     * @see #setAlpha(int)
     */
    @Override
    public int getAlpha() {
        return paint.getAlpha();
    }

    @Override
    public void setAlpha(int alpha) {
        if (alpha != paint.getAlpha()) {
            paint.setAlpha(alpha);
            invalidateSelf();
        }
    }

    @Override
    public ColorFilter getColorFilter() {
        return paint.getColorFilter();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    public void setCircular(boolean circular) {
        this.circular = circular;
        dirty = true;

        if (circular) {
            updateCircularRadius();
            paint.setShader(bitmapShader);
            invalidateSelf();
        } else {
            setCornerRadius(0.0f);
        }
    }

    private void updateCircularRadius() {
        cornerRadius = Math.min(scaledHeight, scaledWidth) / 2;
    }

    public void setCornerRadius(float cornerRadius) {
        if (this.cornerRadius == cornerRadius) {
            return;
        }

        circular = false;

        if (isRadiusVisible(cornerRadius)) {
            paint.setShader(bitmapShader);
        } else {
            paint.setShader(null);
        }

        this.cornerRadius = cornerRadius;
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        if (circular) {
            updateCircularRadius();
        }

        dirty = true;
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    @Override
    public int getIntrinsicWidth() {
        return scaledWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return scaledHeight;
    }

    /**
     * Returns {@link PixelFormat#OPAQUE} only for a filling, non-rounded, fully opaque bitmap
     * without alpha; otherwise {@link PixelFormat#TRANSLUCENT}.
     */
    @Override
    public int getOpacity() {
        if (gravity != Gravity.FILL
                || circular
                || bitmap == null
                || bitmap.hasAlpha()
                || paint.getAlpha() < 255
                || isRadiusVisible(cornerRadius)) {
            return PixelFormat.TRANSLUCENT;
        }

        return PixelFormat.OPAQUE;
    }

    private static boolean isRadiusVisible(float radius) {
        return radius > pointZeroFive;
    }
}
