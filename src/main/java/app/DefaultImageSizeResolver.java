/*
 * Works out the rectangle an image is drawn in from its drawable bounds, an optional requested
 * size, the canvas width and the text size. Without a requested size only images wider than the
 * canvas shrink; with one, a given width or non-percent height is resolved and a missing side
 * follows the drawable's aspect ratio.
 */
package app;

import android.graphics.Rect;

public final class DefaultImageSizeResolver extends ImageSizeResolver
{
    /**
     * 'em' multiplies by the text size and any other unit keeps the raw value; adding 0.5 before
     * the cast rounds, so 1.5em at size 14 gives 21.
     */
    private static int resolveDimension(final ImageSize.Dimension dimension, final float n) {
        float value;
        if ("em".equals(dimension.unit)) {
            value = dimension.value * n;
        }
        else {
            value = dimension.value;
        }
        return (int)(value + 0.5f);
    }
    
    @Override
    public final Rect getBounds(final AsyncImage image) {
        final ImageSize size = image.size;
        final Rect bounds = image.drawable.getBounds();
        final int canvasWidth = image.canvasWidth;
        final float textSize = image.textSize;
        if (size == null) {
            final int width = bounds.width();
            if (width > canvasWidth) {
                // Keeps the aspect ratio: 800x600 bounds on a 400-wide canvas scale by 2 to
                // 400x300.
                return new Rect(0, 0, canvasWidth, (int)(bounds.height() / (width / (float)canvasWidth) + 0.5f));
            }
            return bounds;
        }
        else {
            final ImageSize.Dimension widthDimension = size.width;
            final ImageSize.Dimension heightDimension = size.height;
            final float n = bounds.width() / (float)bounds.height();
            Rect rect;
            if (widthDimension != null) {
                int n2;
                // A percent width is a share of the canvas width, e.g. 50% of 400 is 200.
                if ("%".equals(widthDimension.unit)) {
                    n2 = (int)(canvasWidth * (widthDimension.value / 100.0f) + 0.5f);
                }
                else {
                    n2 = resolveDimension(widthDimension, textSize);
                }
                int n3;
                if (heightDimension != null && !"%".equals(heightDimension.unit)) {
                    n3 = resolveDimension(heightDimension, textSize);
                }
                else {
                    n3 = (int)(n2 / n + 0.5f);
                }
                rect = new Rect(0, 0, n2, n3);
            }
            else if (heightDimension != null && !"%".equals(heightDimension.unit)) {
                final int resolveDimension = resolveDimension(heightDimension, textSize);
                rect = new Rect(0, 0, (int)(resolveDimension * n + 0.5f), resolveDimension);
            }
            else {
                // A percent height alone leaves the drawable's bounds unchanged.
                rect = bounds;
            }
            return rect;
        }
    }
}
