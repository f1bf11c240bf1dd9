/*
 * Installs a round-rect drawer in ShapeDrawer's static slot that uses the same corner radius on
 * both axes, so every later caller of that shared drawer gets it.
 */
package o;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class RoundRectRenderer extends ShapeRendererBase {
    @Override
    public void setUp() {
        ShapeDrawer.drawer = new ShapeDrawer.Drawer() {
            @Override
            public void drawRoundRect(Canvas canvas, RectF rect, float corner, Paint paint) {
                canvas.drawRoundRect(rect, corner, corner, paint);
            }
        };
    }
}
