package app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * The scan page's crosshair over the camera: a square frame in the middle of the view. The page can
 * flash it in another colour (paint); resetHandler's message 0 turns it back to white.
 */
public final class CrosshairsView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final Handler resetHandler = new Handler(Looper.getMainLooper(), message -> {
        paint.setColor(Color.WHITE);
        invalidate();
        return true;
    });

    public CrosshairsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The frame is 60% of the view's shorter side.
        float half = Math.min(getWidth(), getHeight()) * 0.3f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawRect(cx - half, cy - half, cx + half, cy + half, paint);
    }
}
