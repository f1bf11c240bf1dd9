/*
 * Horizontal progress bar: a RelativeLayout whose single child view is widened to the share of the
 * bar's width that progress covers between min and max. The constructor reads the background color
 * and the min, max and progress attributes from XML. A posted runnable then matches the child's
 * height to the bar after layout. Progress set while the bar still has zero width is kept in
 * pendingProgress, and onDraw applies it once the bar has been measured. setProgressColor recolors
 * one layer of the child's background drawable.
 */
package o;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.prirero.android.R;
import com.prirero.android.helpers.CouchTyper;

public class ProgressBarView extends RelativeLayout {
    private int max = 100;
    private int min = 0;
    private int progress = 0;
    private int progressColor = Color.parseColor("#1E88E5");
    /**
     * A value of -1 means no deferred progress is waiting to be applied.
     */
    private int pendingProgress = -1;

    /**
     * Fill child; it starts at 1x1 pixels and setProgress resizes it.
     */
    View progressView = new View(getContext());

    public ProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutParams layoutParams = new LayoutParams(1, 1);
        progressView.setLayoutParams(layoutParams);
        progressView.setBackgroundResource(R.drawable.background_progress);
        addView(progressView);

        // The background is resolved in order: a resource reference, then a literal color int,
        // then the default blue; -1 marks each lookup as absent.
        int v = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "background", -1);
        if (v != -1) {
            setBackgroundColor(getResources().getColor(v));
        } else {
            v = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "background", -1);
            if (v != -1) {
                setBackgroundColor(v);
            } else {
                setBackgroundColor(Color.parseColor("#1E88E5"));
            }
        }

        min = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "min", 0);
        max = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "max", 100);
        // The progress default is min, read just above, so these reads must stay in this order.
        progress = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "progress", min);
        // The width is still 0 here, so this makes the first onDraw apply the initial progress.
        pendingProgress = progress;

        setMinimumHeight(CouchTyper.toInteger(DeviceUtils.dpToPx(3.0F)).intValue());

        final ProgressBarView bar = this;
        // Posted so it runs after layout, when getHeight() returns the real height.
        post(new Runnable() {
            @Override
            public void run() {
                LayoutParams layoutParams = (LayoutParams) progressView.getLayoutParams();
                layoutParams.height = bar.getHeight();
                progressView.setLayoutParams(layoutParams);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This keeps retrying on each draw until setProgress succeeds and resets pendingProgress
        // to -1.
        if (pendingProgress != -1) {
            setProgress(pendingProgress);
        }
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setProgress(int progress) {
        // Before layout the width is 0 and no fill width can be computed, so the value is stored
        // for onDraw.
        if (getWidth() == 0) {
            pendingProgress = progress;
            return;
        }
        // The raw value is kept; clamping only affects the drawn width.
        this.progress = progress;
        int clamped = progress;
        if (progress > max) {
            clamped = max;
        }

        if (clamped < min) {
            clamped = min;
        }

        // Example: min 0, max 200, progress 50 and width 400 give a fraction of 0.25 and a fill of
        // 100 px; if max equals min, 0.0/0 is NaN and the int cast yields 0.
        double fraction = clamped - min;
        int maxWidth = getWidth();
        fraction /= (max - min);

        // The cast truncates, so partial pixels are dropped.
        int fillWidth = (int) (maxWidth * fraction);

        LayoutParams layoutParams = (LayoutParams) progressView.getLayoutParams();
        layoutParams.width = fillWidth;
        layoutParams.height = getHeight();

        progressView.setLayoutParams(layoutParams);
        pendingProgress = -1;
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }

    public void setProgressColor(int color) {
        progressColor = color;
        // This expects the child's background to be the layered drawable from background_progress
        // and recolors only its shape_background layer.
        LayerDrawable layerDrawable = (LayerDrawable) progressView.getBackground();
        final GradientDrawable shapeDrawable = (GradientDrawable) layerDrawable
                .findDrawableByLayerId(R.id.shape_background);
        shapeDrawable.setColor(color);
    }
}
