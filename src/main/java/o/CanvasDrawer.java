/*
 * Base for objects that draw on a Canvas for a Promise-typed value: subclasses give column and
 * item counts and draw an overlay, colored labels between positions and a frame at a fraction.
 */
package o;

import android.graphics.Canvas;
import android.graphics.Paint;

abstract class CanvasDrawer<S extends Promise> {
    S promise;
    protected LabelStyle labelStyle;

    public CanvasDrawer(S promise) {
        this.promise = promise;
    }

    protected final void setLabelStyle(LabelStyle labelStyle) {
        this.labelStyle = labelStyle;
    }

    abstract int getColumnCount();
    abstract int getItemCount();
    abstract void drawOverlay(Canvas canvas, Paint paint);
    abstract void drawLabel(Canvas canvas, Paint paint, float start, float end, int color);
    abstract void drawFrame(Canvas canvas, float fraction);
}
