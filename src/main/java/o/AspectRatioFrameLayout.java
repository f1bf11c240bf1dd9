/*
 * Sizes a frame layout so its content keeps a requested width-to-height ratio. The constructor
 * reads the resize mode from XML attributes, and the setters change the ratio or the mode and then
 * request a new layout. onMeasure first measures normally. If the measured shape differs from the
 * ratio by more than one percent, it adjusts one side according to the mode and measures again
 * with exact sizes. Each measure pass that has a ratio hands the ratios to an inner Runnable,
 * which is posted to the view's queue at most once until it runs.
 */
package o;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class AspectRatioFrameLayout extends FrameLayout {
    private AspectRatioListener aspectRatioListener;
    /**
     * Requested width divided by height; zero or below turns resizing off in onMeasure.
     */
    private float aspectRatio;

    private final AspectRatioUpdater aspectRatioUpdater;
    /**
     * Holds one of the RESIZE_MODE constants; any other value keeps the first measured size.
     */
    private int resizeMode = 0;

    public AspectRatioFrameLayout(Context context) {
        this(context, null);
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            TypedArray a =
                    context
                            .getTheme()
                            .obtainStyledAttributes(attrs, androidx.media3.ui.R.styleable.AspectRatioFrameLayout, 0, 0);
            try {
                // A missing attribute falls back to 0, the fit mode.
                resizeMode = a.getInt(androidx.media3.ui.R.styleable.AspectRatioFrameLayout_resize_mode, 0);
            } finally {
                // The typed array is recycled even if reading the attribute throws.
                a.recycle();
            }
        }

        aspectRatioUpdater = new AspectRatioUpdater();
    }

    public final void setAspectRatio(float widthHeightRatio) {
        // The exact float comparison skips a relayout when the same ratio is set again.
        if (aspectRatio != widthHeightRatio) {
            aspectRatio = widthHeightRatio;
            requestLayout();
        }
    }

    public final void setAspectRatioListener(AspectRatioListener listener) {
        aspectRatioListener = listener;
    }

    public final void setResizeMode(int resizeMode) {
        if (this.resizeMode != resizeMode) {
            this.resizeMode = resizeMode;
            requestLayout();
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // No known ratio, so the normal measurement stands and no update is posted.
        if (aspectRatio <= 0) {
            return;
        }

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        float viewAspectRatio = (float) width / height;
        // Relative mismatch, for example a ratio of 16/9 (about 1.778) in a 1000x1000 view gives
        // 1.778 / 1.0 - 1 = 0.778; a positive value means the content is wider than the view.
        float aspectDeformation = aspectRatio / viewAspectRatio - 1;
        // Within one percent the view counts as matching and keeps its measured size.
        if (Math.abs(aspectDeformation) <= MAX_ASPECT_RATIO_DEFORMATION_FRACTION) {
            aspectRatioUpdater.update(aspectRatio, viewAspectRatio, /* aspectRatioMismatch= */ false);
            return;
        }
        switch (resizeMode) {
            case RESIZE_MODE_FIXED_WIDTH:
                height = (int) (width / aspectRatio);
                break;
            case RESIZE_MODE_FIXED_HEIGHT:
                width = (int) (height * aspectRatio);
                break;
            case RESIZE_MODE_ZOOM:
                // Zoom grows the side that is too short so the content covers the view: in the
                // 1000x1000 example the width becomes (int)(1000 * 1.778) = 1777.
                if (aspectDeformation > 0) {
                    width = (int) (height * aspectRatio);
                } else {
                    height = (int) (width / aspectRatio);
                }
                break;
            case RESIZE_MODE_FIT:
                // Fit shrinks one side so the content fits inside: the same example gives a height
                // of (int)(1000 / 1.778) = 562.
                if (aspectDeformation > 0) {
                    height = (int) (width / aspectRatio);
                } else {
                    width = (int) (height * aspectRatio);
                }
                break;
            default:
                // Ignore the aspect ratio for all other modes.
                break;
        }

        aspectRatioUpdater.update(aspectRatio, viewAspectRatio, true);

        // The second pass forces the children to the adjusted size through EXACTLY specs.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     * Largest relative mismatch, one percent, that is left uncorrected.
     */
    private static final float MAX_ASPECT_RATIO_DEFORMATION_FRACTION = 0.01f;

    private static final int RESIZE_MODE_FIT = 0;
    private static final int RESIZE_MODE_FIXED_WIDTH = 1;
    private static final int RESIZE_MODE_FIXED_HEIGHT = 2;
    private static final int RESIZE_MODE_ZOOM = 4;

    public interface AspectRatioListener {
    }

    /**
     * Carries the latest ratios to the view's thread; repeated update calls before it runs
     * overwrite the fields and still post a single run.
     */
    final class AspectRatioUpdater implements Runnable {
        private boolean isPosted;
        private float targetAspectRatio;
        private float currentAspectRatio;
        private boolean needsLayout;

        public final void update(
                float targetAspectRatio, float currentAspectRatio, boolean needsLayout) {
            this.targetAspectRatio = targetAspectRatio;
            this.currentAspectRatio = currentAspectRatio;
            this.needsLayout = needsLayout;
            if (!isPosted) {
                isPosted = true;
                post(this);
            }
        }

        @Override
        public final void run() {
            // Cleared first, so the next update posts again even when no listener is set.
            isPosted = false;
            if (aspectRatioListener == null) {
                return;
            }
            AspectRatioListener listener = aspectRatioListener;
        }
    }
}
