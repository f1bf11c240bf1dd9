/*
 * Shows an animated focus marker centered on a screen point for the Camera autofocus callback. The
 * constructor sizes the view to a third of the shorter display edge and places it.
 * onAttachedToWindow adds a frame image and a target image and starts their rotate and scale
 * animations. onAutoFocus tints the frame by result and posts a RetryFocusRunnable, either
 * directly after 250 ms or, while the frame still animates, through FocusAnimationListener once it
 * ends; the two share the animating and resultPending flags.
 */
package o;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.hardware.Camera;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Random;

public class FocusMarkerView extends RelativeLayout implements Camera.AutoFocusCallback {

    /**
     * Carries the context, the point to center on and a duration; a duration left at 0 makes the
     * view use 800 ms.
     */
    public static final class Factory {
        final Point center;
        int duration;
        public final Context context;

        public Factory(final Context context, final Point center) {
            this.context = context;
            this.center = center;
        }
    }

    private final Point center;
    private Interpolator interpolator;
    ViewGroup parentView;
    private int duration;
    /**
     * Set and cleared by FocusAnimationListener around the frame animation; onAutoFocus reads it
     * to decide how the retry is posted.
     */
    boolean animating = false;
    boolean resultPending = false;
    private int size;
    private Random random = new Random();

    private ImageView frameView;
    private ImageView targetView;

    /**
     * The byte argument is ignored; construction goes to the private constructor.
     */
    public FocusMarkerView(final Context context, final Factory builder, final byte unused) {
        this(context, builder);
    }

    private FocusMarkerView(final Context context, final Factory builder) {
        super(context);
        center = builder.center;
        duration = builder.duration;

        // The size field is still 0 during construction, so the marker is always sized from the
        // display.
        if (size == 0) {
            final WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            final Display display = wm.getDefaultDisplay();
            final Point size = new Point();
            display.getSize(size);

            // On a 1080 by 1920 display minEdge is 1080, so px is (int) 359.64, which is 359.
            final float minEdge = size.x >= size.y ? size.y : size.x;
            // 33.3% of the shorter screen edge
            final int px = (int) (minEdge * 33.3f / 100.0f);
            this.size = px;
        }

        // Here size is the field, since the local Point is out of scope. setX and setY subtract
        // half the measured size with integer division, e.g. a measured width of 359 at center x
        // 500 gives X = 500 - 179 = 321.
        setLayoutParams(new LayoutParams(size, size));
        measure(0, 0);
        setX(center.x - getMeasuredWidth() / 2);
        setY(center.y - getMeasuredHeight() / 2);

        setAlpha(1.0f);

        if (interpolator == null) {
            interpolator = new OvershootInterpolator(3.0f);
        }
        if (duration == 0) {
            duration = 800;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Turning off clipping on the parent and on this view lets the rotating, overshooting
        // animations draw past the marker's bounds.
        parentView = (ViewGroup) getParent();
        if (parentView != null) {
            parentView.setClipChildren(false);
            parentView.setClipToPadding(false);
        }

        setClipChildren(false);
        setClipToPadding(false);

        frameView = new ImageView(getContext());
        final LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(CENTER_IN_PARENT);
        frameView.setLayoutParams(layoutParams);
        frameView.setImageResource(com.prirero.android.R.drawable.vector_camera_frame);
        frameView.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

        addView(frameView);

        targetView = new ImageView(getContext());
        // The same LayoutParams object as frameView is reused, so both images fill the marker and
        // stay centered.
        layoutParams.addRule(CENTER_IN_PARENT);
        targetView.setLayoutParams(layoutParams);
        targetView.setImageResource(com.prirero.android.R.drawable.vector_camera_target);
        targetView.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

        addView(targetView);

        // The frame starts turned 45 degrees either way at random and rotates back to 0 about its
        // center while shrinking to 70%; the overshoot interpolator swings it past the end values.
        float startAngle = random.nextBoolean() ? -45f : 45f;
        Animation rotateAnim = new RotateAnimation(startAngle, 0f,
                Animation.RELATIVE_TO_SELF, .5f,
                Animation.RELATIVE_TO_SELF, .5f);
        rotateAnim.setInterpolator(interpolator);
        rotateAnim.setDuration(duration);

        Animation scaleAnim = new ScaleAnimation(1f, 0.7f,
                1f, 0.7f,
                Animation.RELATIVE_TO_SELF, .5f,
                Animation.RELATIVE_TO_SELF, .5f);
        scaleAnim.setDuration(duration);
        scaleAnim.setInterpolator(interpolator);

        AnimationSet animSet = new AnimationSet(false);
        animSet.addAnimation(rotateAnim);
        animSet.addAnimation(scaleAnim);
        animSet.setFillEnabled(true);
        // Fill-after keeps the frame at its final angle and 70% scale once the set ends.
        animSet.setFillAfter(true);
        // Only the frame set gets the listener, so the animating flag follows the frame animation
        // alone.
        animSet.setAnimationListener(new FocusAnimationListener(this));

        frameView.startAnimation(animSet);

        startAngle = random.nextBoolean() ? -15f : 15f;
        rotateAnim = new RotateAnimation(startAngle, 0f,
                Animation.RELATIVE_TO_SELF, .5f,
                Animation.RELATIVE_TO_SELF, .5f);
        rotateAnim.setInterpolator(interpolator);
        rotateAnim.setDuration(duration);

        // The target grows from 15% to 35%; this scale keeps its default interpolator, not the
        // overshoot one.
        scaleAnim = new ScaleAnimation(.15f, .35f,
                .15f, .35f,
                Animation.RELATIVE_TO_SELF, .5f,
                Animation.RELATIVE_TO_SELF, .5f);
        scaleAnim.setDuration(duration);

        Animation fadeIn = new AlphaAnimation(0f, 1f);
        // The fade-in lasts a third of the duration, 266 ms for the default 800.
        fadeIn.setDuration(duration / 3);

        animSet = new AnimationSet(false);
        animSet.addAnimation(fadeIn);
        animSet.addAnimation(rotateAnim);
        animSet.addAnimation(scaleAnim);
        animSet.setFillAfter(true);
        animSet.setFillEnabled(true);
        targetView.startAnimation(animSet);
    }

    @Override
    @Deprecated
    public void onAutoFocus(boolean success, Camera camera) {
        frameView.setColorFilter(Color.parseColor(success ? "#00E50B" : "#FF7200"), PorterDuff.Mode.SRC_ATOP);
        if (!animating) {
            postDelayed(new RetryFocusRunnable(this), 250L);
        } else {
            resultPending = true;
        }
    }
}
