/*
 * Draws a view's content revealed inside a circle, using one of three strategies picked from the
 * SDK level at class load: a bitmap-shader circle, a circular clip path, or the plain content.
 * setCircle keeps a private copy of the circle and snaps it to a full-cover radius, and updatePath
 * then rebuilds the clip and invalidates the view. draw picks the strategy, and drawDrawable then
 * centers an optional drawable on the circle. Under strategy 0, updateShader must run before a
 * circle shows, because hasRevealArea needs the shader.
 */
package o;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import o.CircleReveal.Circle;

public final class CircleRevealHelper {
    // 0: draw a circle with a shader of the view's bitmap, 1: clip to a circular path, 2: draw the content directly
    public static int strategy;
    /**
     * Optional icon drawn centered on the circle after the content.
     */
    public Drawable drawable;
    public final View view;
    public final Content content;
    /**
     * Starts transparent, and an alpha of zero turns every overlay draw off.
     */
    public final Paint overlayPaint;
    private final Paint bitmapPaint;
    private final Path clipPath;
    // A radius of Float.MAX_VALUE means the circle covers the whole view
    private Circle circle;
    /**
     * True while updateShader captures the view, so draw and drawDrawable skip the overlay and the
     * drawable during the capture.
     */
    private boolean building;
    private boolean hasShader;

    public CircleRevealHelper(final Content content) {
        this.content = content;
        // content must also be a View, or this cast throws ClassCastException.
        this.view = (View) content;
        // Without this the view skips its own drawing pass, which draw depends on.
        this.view.setWillNotDraw(false);
        this.clipPath = new Path();
        // Flags 7 combine ANTI_ALIAS, FILTER_BITMAP and DITHER for smooth scaling of the shader
        // bitmap.
        this.bitmapPaint = new Paint(7);
        (this.overlayPaint = new Paint(1)).setColor(0);
    }

    public final void updateShader() {
        if (CircleRevealHelper.strategy == 0) {
            this.building = true;
            this.hasShader = false;
            this.view.buildDrawingCache();
            Bitmap drawingCache = this.view.getDrawingCache();
            // If the drawing cache is unavailable but the view has a size, the view is drawn into
            // a new ARGB_8888 bitmap.
            if (drawingCache == null && this.view.getWidth() != 0 && this.view.getHeight() != 0) {
                drawingCache = Bitmap.createBitmap(this.view.getWidth(), this.view.getHeight(), Bitmap.Config.ARGB_8888);
                this.view.draw(new Canvas(drawingCache));
            }
            if (drawingCache != null) {
                // CLAMP repeats edge pixels if the circle extends beyond the bitmap.
                this.bitmapPaint.setShader(new BitmapShader(drawingCache, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            }
            this.building = false;
            this.hasShader = true;
        }
    }

    public final void clearShader() {
        if (CircleRevealHelper.strategy == 0) {
            this.hasShader = false;
            // Frees the cached bitmap and redraws without the shader.
            this.view.destroyDrawingCache();
            this.bitmapPaint.setShader(null);
            this.view.invalidate();
        }
    }

    public final void setCircle(final Circle circle) {
        if (circle == null) {
            this.circle = null;
        } else {
            if (this.circle == null) {
                // Copied so later changes to the caller's object do not move this circle.
                this.circle = new Circle(circle);
            } else {
                final float centerX = circle.centerX;
                final float centerY = circle.centerY;
                final float radius = circle.radius;
                this.circle.centerX = centerX;
                this.circle.centerY = centerY;
                this.circle.radius = radius;
            }
            // Within 1e-4 of the covering radius counts as full cover: a radius of 70.71 against a
            // computed 70.7101 gives 70.7101 >= 70.7101 and becomes Float.MAX_VALUE.
            if (circle.radius + 1.0E-4f >= this.computeMaxRadius(circle)) {
                this.circle.radius = Float.MAX_VALUE;
            }
        }
        this.updatePath();
    }

    public final Circle getCircle() {
        if (this.circle == null) {
            return null;
        }
        // Returns a copy, and maps the full-cover marker back to a radius computed from the
        // current view size.
        final Circle copy = new Circle(this.circle);
        if (copy.radius == Float.MAX_VALUE) {
            copy.radius = this.computeMaxRadius(copy);
        }
        return copy;
    }

    private void updatePath() {
        if (CircleRevealHelper.strategy == 1) {
            // Only strategy 1 draws with the path, and rewind empties it while keeping its
            // storage.
            this.clipPath.rewind();
            if (this.circle != null) {
                this.clipPath.addCircle(this.circle.centerX, this.circle.centerY, this.circle.radius, Path.Direction.CW);
            }
        }
        this.view.invalidate();
    }

    private float computeMaxRadius(final Circle circle) {
        // Depends on the view's current width and height, so the result changes with layout.
        return RevealMath.coveringRadius(circle.centerX, circle.centerY, this.view.getWidth(), this.view.getHeight());
    }

    public final void draw(final Canvas canvas) {
        if (this.hasRevealArea()) {
            final int strategy = CircleRevealHelper.strategy;
            if (strategy != 0) {
                if (strategy == 1) {
                    final int save = canvas.save();
                    // Clipping to the path shows the content and the overlay only inside the
                    // circle.
                    canvas.clipPath(this.clipPath);
                    this.content.drawContent(canvas);
                    if (!this.building && Color.alpha(this.overlayPaint.getColor()) != 0) {
                        canvas.drawRect(0.0f, 0.0f, this.view.getWidth(), this.view.getHeight(), this.overlayPaint);
                    }
                    canvas.restoreToCount(save);
                } else {
                    if (strategy != 2) {
                        throw new IllegalStateException("Unsupported strategy " + strategy);
                    }
                    this.content.drawContent(canvas);
                    if (!this.building && Color.alpha(this.overlayPaint.getColor()) != 0) {
                        canvas.drawRect(0.0f, 0.0f, this.view.getWidth(), this.view.getHeight(), this.overlayPaint);
                    }
                }
            } else {
                // Strategy 0 never calls drawContent here: the circle filled with the captured
                // bitmap is the only content drawn.
                canvas.drawCircle(this.circle.centerX, this.circle.centerY, this.circle.radius, this.bitmapPaint);
                if (!this.building && Color.alpha(this.overlayPaint.getColor()) != 0) {
                    canvas.drawCircle(this.circle.centerX, this.circle.centerY, this.circle.radius, this.overlayPaint);
                }
            }
        } else {
            // No circle, a full-cover circle, or strategy 0 without a shader all draw the whole
            // content, with the overlay over the whole view.
            this.content.drawContent(canvas);
            if (!this.building && Color.alpha(this.overlayPaint.getColor()) != 0) {
                canvas.drawRect(0.0f, 0.0f, this.view.getWidth(), this.view.getHeight(), this.overlayPaint);
            }
        }
        this.drawDrawable(canvas);
    }

    private void drawDrawable(final Canvas canvas) {
        if (!this.building && this.drawable != null && this.circle != null) {
            final Rect bounds = this.drawable.getBounds();
            // Shifts the canvas by the circle center minus half the bounds size, then shifts back
            // so later drawing is not offset.
            final float dx = this.circle.centerX - bounds.width() / 2.0f;
            final float dy = this.circle.centerY - bounds.height() / 2.0f;
            canvas.translate(dx, dy);
            this.drawable.draw(canvas);
            canvas.translate(-dx, -dy);
        }
    }

    public final boolean hasRevealArea() {
        final Circle circle = this.circle;
        // For example, a circle of radius 40 gives noRevealArea false, and one snapped to
        // Float.MAX_VALUE gives true.
        final boolean noRevealArea = (circle == null || circle.radius == Float.MAX_VALUE) ? true : false;
        if (CircleRevealHelper.strategy == 0) {
            return !noRevealArea && this.hasShader;
        }
        return !noRevealArea;
    }

    static {
        // API 21 and up uses strategy 2, 18 to 20 uses the clip path, and older levels use the
        // bitmap shader.
        if (Build.VERSION.SDK_INT >= 21) {
            CircleRevealHelper.strategy = 2;
        } else if (Build.VERSION.SDK_INT >= 18) {
            CircleRevealHelper.strategy = 1;
        } else {
            CircleRevealHelper.strategy = 0;
        }
    }

    public interface Content
    {
        boolean hasContent();

        /**
         * Called by draw to paint the view's own content onto the given canvas.
         */
        void drawContent(final Canvas canvas);
    }
}
