/*
 * Draws a white dashed square outline, five dp thick, whose side equals the canvas height. The
 * dash pattern is derived from that height on the first draw only and is then kept. Any message
 * sent to refreshHandler resets the paint to white and redraws the view, so other code can trigger
 * a refresh through the handler.
 */
package o;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

public class DashedSquareView extends View {
    /**
     * Side length captured from the canvas height on the first draw; later size changes do not
     * update it.
     */
    private int side;
    private boolean dashEffectSet;
    public Handler refreshHandler;
    public Paint paint;
    private final int defaultValue = -1;

    public DashedSquareView(Context context) {
        super(context);
        this.initPaint();
    }

    public DashedSquareView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.initPaint();
    }

    public DashedSquareView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.initPaint();
    }

    private void initPaint() {
        this.paint = new Paint();
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(DimensionUtils.dpToPx(5.0f));
        this.paint.setColor(-1);
        final DashedSquareView self = this;
        this.refreshHandler = new Handler() {
            @Override
            public final void handleMessage(Message message) {
                if (self.paint != null) {
                    self.paint.setColor(-1);
                }
                self.invalidate();
            }
        };
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clearing to transparent first leaves only the new outline visible on each draw.
        canvas.drawColor(0);
        if (!this.dashEffectSet) {
            int height = canvas.getHeight();
            side = height;
            int quarter = height / 4;
            // With height 100, quarter is 25 and the intervals are 25, 50, 50, 50, 50, 50, 50, 50,
            // alternating dash and gap lengths along the outline.
            this.paint.setPathEffect(new DashPathEffect(new float[]{quarter, height - quarter * 2, quarter * 2, height - quarter * 2, quarter * 2, height - quarter * 2, quarter * 2, height - quarter * 2}, 0.0f));
            this.dashEffectSet = true;
        }
        float f = side;
        canvas.drawRect(0.0f, 0.0f, f, f, this.paint);
    }
}
