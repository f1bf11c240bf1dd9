/*
 * A Drawable that paints a spinning arc sized from screen density and animated through the host
 * View's animation system. start() runs sweepAnimation when the arc already has length, collapsing
 * it before handing off to rotationAnimation; otherwise it resets the ring and starts
 * rotationAnimation directly. rotationAnimation repeats forever, growing the arc's end in the
 * first half of each cycle and its start in the second, while both the ring's own rotation and
 * this drawable's canvas rotation advance. RingState holds the arc geometry and paints, and its
 * setters redraw through a callback that forwards to this drawable. stop() clears the view's
 * animation and zeroes the ring.
 */
package o;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import java.util.ArrayList;

final class ProgressSpinnerDrawable extends Drawable implements Animatable {

    private static final int[] COLORS = new int[]{
            Color.BLACK
    };
    /**
     * Shared across instances; the half interpolators split each rotation cycle into a grow phase
     * and a shrink phase.
     */
    private static final Interpolator linearInterpolator = new LinearInterpolator();
    private static final Interpolator firstHalfInterpolator = new FirstHalfInterpolator();
    private static final Interpolator secondHalfInterpolator = new SecondHalfInterpolator();
    private static final Interpolator accelerateInterpolator = new AccelerateDecelerateInterpolator();
    /**
     * Forwards RingState's invalidation requests to this drawable, ignoring the Drawable argument,
     * which is why RingState can pass null.
     */
    private final Drawable.Callback callback;
    final RingState ring;
    private final ArrayList<Animation> animations;
    private Animation sweepAnimation;
    private Animation rotationAnimation;
    private final View view;
    private final Resources resources;
    /**
     * Canvas rotation in degrees, applied around the bounds centre in draw.
     */
    private float rotation;
    private double intrinsicWidth;
    private double intrinsicHeight;
    /**
     * Repeat counter from 0 to 4 for rotationAnimation, separate from the ring's groupRotation,
     * which is measured in turns.
     */
    private float groupRotation;

    public ProgressSpinnerDrawable(Context context, View parent) {

        animations = new ArrayList<>();
        callback = new Drawable.Callback() {
            @Override
            public void invalidateDrawable(Drawable d) {
                invalidateSelf();
            }

            @Override
            public void scheduleDrawable(Drawable d, Runnable what, long when) {
                scheduleSelf(what, when);
            }

            @Override
            public void unscheduleDrawable(Drawable d, Runnable what) {
                unscheduleSelf(what);
            }
        };
        this.view = parent;
        this.resources = context.getResources();
        this.ring = new RingState(callback);
        this.ring.colors = COLORS;
        this.ring.colorIndex = 0;
        final float density = this.resources.getDisplayMetrics().density;
        // With density 2 the drawable is 80 by 80 px, with a 5 px stroke, a 17.5 px radius and a
        // 20 by 10 px arrow.
        intrinsicWidth = 40.0 * density;
        intrinsicHeight = intrinsicWidth;
        this.ring.setStrokeWidth(2.5f * density);
        this.ring.setRadius(8.75 * density);
        this.ring.setColorIndex(0);
        this.ring.arrowWidth = (int) (10 * density);
        this.ring.arrowHeight = (int) (5 * density);
        // Fit the arc into the smaller intrinsic edge, or inset by half the stroke when there is no radius
        final float minEdge = Math.min((int) intrinsicWidth, (int) intrinsicHeight);
        final double radius = this.ring.radius;
        // Continuing density 2: minEdge 80 and radius 17.5 give an inset of 40 - 17.5 = 22.5, so
        // 80 px bounds shrink to a 35 px square whose diameter is twice the radius; the inset is
        // fixed here and is not recomputed for other bounds.
        this.ring.arcInset = (float) (radius > 0.0 && minEdge >= 0.0f
                ? minEdge / 2.0f - radius
                : Math.ceil(this.ring.strokeWidth / 2.0f));

        setUpAnimators();
    }

    private static Animation createAnimation(final ProgressSpinnerDrawable self, final RingState ring) {

        final Animation animation = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // With a 5 px stroke and 17.5 px radius, the stroke is about 0.045 of the
                // circumference, which toRadians turns into roughly 0.0008.
                final float minProgressArc = (float) Math.toRadians(ring.strokeWidth / (ring.radius * 2 * Math.PI));
                final float startingEndTrim = ring.previousTrimEnd;
                final float startingStartTrim = ring.previousTrimStart;
                final float startingTurns = ring.previousGroupRotation;
                // firstHalfInterpolator reaches 1 at the halfway point, so the end grows by nearly
                // 0.8 of a turn in the first half of the cycle; secondHalfInterpolator stays 0
                // until then, so the start catches up by 0.8 in the second half and the arc
                // shrinks back to a sliver.
                final float endTrim = startingEndTrim + (0.8f - minProgressArc) * firstHalfInterpolator.getInterpolation(interpolatedTime);
                ring.setTrimEnd(endTrim);
                final float startTrim = startingStartTrim + 0.8f * secondHalfInterpolator.getInterpolation(interpolatedTime);
                ring.setTrimStart(startTrim);
                // Each cycle adds a quarter turn to the ring (90 degrees once draw multiplies by
                // 360); the canvas rotation below runs 0 to 144 degrees at counter 0, 144 to 288
                // at counter 1, and so on up to 720 at counter 4, so the spin stays continuous
                // across repeats.
                final float turns = startingTurns + 0.25f * interpolatedTime;
                ring.setGroupRotation(turns);

                // Each repeat turns the whole drawable a further fifth of the way round
                self.rotation = (self.groupRotation / 5.0f) * 720.0f + interpolatedTime * 144.0f;
                // Redraws so draw picks up the new canvas rotation, which lives on this drawable
                // rather than on the ring.
                self.invalidateSelf();
            }
        };
        // Linear timing passes raw time to the half interpolators above; each cycle lasts 1333 ms
        // and restarts forever.
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        animation.setInterpolator(linearInterpolator);
        animation.setDuration(1333L);
        return animation;
    }

    private void setUpAnimators() {

        final ProgressSpinnerDrawable self = this;
        final RingState ring = this.ring;
        final Animation sweepAnimation = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // Moves the arc start up to its end while finishing the current turn
                final float targetGroupRotation = (float) (Math.floor(ring.previousGroupRotation / 0.8f) + 1.0);

                // Start trim slides from its snapshot to the snapshot end, so the arc reaches zero
                // length at the end of this animation.
                final float startTrim = (ring.previousTrimEnd - ring.previousTrimStart) * interpolatedTime + ring.previousTrimStart;
                ring.setTrimStart(startTrim);

                final float groupRotation = (targetGroupRotation - ring.previousGroupRotation) * interpolatedTime + ring.previousGroupRotation;
                ring.setGroupRotation(groupRotation);

                ring.setShrinkFactor(1.0f - interpolatedTime);
            }
        };

        sweepAnimation.setInterpolator(accelerateInterpolator);
        sweepAnimation.setDuration(666L);
        sweepAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Snapshots the collapsed state as the baseline that rotationAnimation reads in
                // each frame, then chains into it on the same view.
                ring.colorIndex = (ring.colorIndex + 1) % ring.colors.length;
                ring.previousTrimStart = ring.trimStart;
                ring.previousTrimEnd = ring.trimEnd;
                ring.previousGroupRotation = ring.groupRotation;
                view.startAnimation(rotationAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        rotationAnimation = createAnimation(self, ring);
        rotationAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Restarts the canvas rotation at 0 degrees for each run.
                self.groupRotation = 0.0f;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Records this cycle's end state as the baseline for the next, so the trims and
                // ring rotation continue instead of jumping back.
                ring.previousTrimStart = ring.trimStart;
                ring.previousTrimEnd = ring.trimEnd;
                ring.previousGroupRotation = ring.groupRotation;
                ring.colorIndex = (ring.colorIndex + 1) % ring.colors.length;

                // Makes the arc zero length until the next frame, which recomputes the start from
                // the snapshot taken above.
                ring.setTrimStart(ring.trimEnd);
                // Wraps 4 back to 0; 720 degrees and 0 degrees draw the same, so the wrap shows no
                // jump.
                final float groupRotation = (self.groupRotation + 1.0f) % 5.0f;
                self.groupRotation = groupRotation;
            }
        });
        this.sweepAnimation = sweepAnimation;
        // isRunning checks only the animations in this list.
        animations.add(rotationAnimation);
        animations.add(sweepAnimation);
    }

    @Override
    public void draw(Canvas canvas) {

        final Rect bounds = getBounds();
        // Restoring to this count keeps the rotation from leaking into anything drawn on the
        // canvas afterwards.
        final int saveCount = canvas.save();
        canvas.rotate(rotation, bounds.exactCenterX(), bounds.exactCenterY());

        ring.draw(canvas, bounds);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public int getAlpha() {

        // Returns 0 until setAlpha is called, since the ring's int field starts at its default.
        return ring.alpha;
    }

    @Override
    public void setAlpha(int alpha) {

        // Only stored on the ring; draw reads it for the backing circle.
        ring.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        ring.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) intrinsicHeight;
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) intrinsicWidth;
    }

    @Override
    public void start() {

        // Reset lets the rotation animation run again from its beginning after an earlier run.
        rotationAnimation.reset();
        ring.previousTrimStart = ring.trimStart;
        ring.previousTrimEnd = ring.trimEnd;
        ring.previousGroupRotation = ring.groupRotation;
        // On a first start both trims are 0, so this takes the else branch straight to the
        // rotation animation.
        if (ring.trimEnd != ring.trimStart) {
            view.startAnimation(sweepAnimation);
        } else {
            ring.colorIndex = 0;
            ring.reset();
            view.startAnimation(rotationAnimation);
        }
    }

    @Override
    public void stop() {
        // Cancels whichever animation is on the view; zeroing rotation and redrawing shows the
        // ring upright, and resetting the ring leaves equal trims so the next start takes the
        // direct path.
        view.clearAnimation();
        rotation = 0;
        invalidateSelf();

        ring.colorIndex = 0;
        ring.reset();
    }

    @Override
    public boolean isRunning() {
        final ArrayList<Animation> animations = this.animations;
        final int count = animations.size();
        for (int i = 0; i < count; i++) {
            final Animation animation = animations.get(i);
            // True while either animation has started and not ended.
            if ((animation.hasStarted() && !animation.hasEnded())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Arc geometry and paints shared by both animations and draw; trims and groupRotation are
     * fractions of a full turn, converted to degrees only in draw.
     */
    static final class RingState {
        /**
         * Reused on every draw instead of allocating a new rectangle.
         */
        final RectF arcBounds = new RectF();
        final Paint fillPaint = new Paint();
        final Paint arcPaint = new Paint();
        final Paint circlePaint = new Paint();
        final Drawable.Callback callback;

        float shrinkFactor;
        /**
         * Baselines captured at each cycle boundary; the animations compute new values as offsets
         * from these.
         */
        float previousTrimStart;
        float previousTrimEnd;
        float previousGroupRotation;
        int[] colors;
        int colorIndex;
        int alpha;
        double radius;
        /**
         * Defaults that the outer constructor replaces with density-based values.
         */
        float strokeWidth = 5.0f;
        float arcInset = 2.5f;
        private float trimStart = 0.0f;
        private float trimEnd = 0.0f;
        private float groupRotation = 0.0f;
        private boolean arrowShown;
        private int arrowWidth;
        private int arrowHeight;
        private int circleColor;

        public RingState(Drawable.Callback callback) {
            this.callback = callback;

            // Stroke style draws the arc as an open curve rather than a filled wedge.
            arcPaint.setStrokeCap(Paint.Cap.SQUARE);
            arcPaint.setAntiAlias(true);
            arcPaint.setStyle(Paint.Style.STROKE);

            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setAntiAlias(true);
        }

        void setTrimStart(float trimStart) {
            this.trimStart = trimStart;
            callback.invalidateDrawable(null);
        }

        void setTrimEnd(float trimEnd) {
            this.trimEnd = trimEnd;
            callback.invalidateDrawable(null);
        }

        void setGroupRotation(float rotation) {
            this.groupRotation = rotation;
            callback.invalidateDrawable(null);
        }

        void setShrinkFactor(float shrinkFactor) {
            // Redraws only when the value changes.
            if (this.shrinkFactor != shrinkFactor) {
                this.shrinkFactor = shrinkFactor;
                callback.invalidateDrawable(null);
            }
        }

        void setStrokeWidth(float strokeWidth) {
            this.strokeWidth = strokeWidth;
            // Applies to the paint immediately, but arcInset keeps the value computed from the
            // stroke and radius at construction.
            arcPaint.setStrokeWidth(strokeWidth);
            callback.invalidateDrawable(null);
        }

        void setRadius(double radius) {
            this.radius = radius;
        }

        void setColorIndex(int index) {
            this.colorIndex = index;
        }

        void setAlpha(int alpha) {
            this.alpha = alpha;
        }

        void setColorFilter(ColorFilter filter) {
            arcPaint.setColorFilter(filter);
            callback.invalidateDrawable(null);
        }

        int getStartingColor() {
            // colorIndex must stay within colors; every advance in the outer class wraps it with
            // modulo, which with one colour keeps it at 0.
            return colors[colorIndex];
        }

        /**
         * Clears the snapshots as well as the live values, so the next cycle starts from an empty
         * arc at zero rotation.
         */
        void reset() {
            previousTrimStart = 0.0f;
            previousTrimEnd = 0.0f;
            previousGroupRotation = 0.0f;
            setTrimStart(0.0f);
            setTrimEnd(0.0f);
            setGroupRotation(0.0f);
        }

        void draw(Canvas c, Rect bounds) {
            final RectF arcBounds = this.arcBounds;
            arcBounds.set(bounds);
            arcBounds.inset(arcInset, arcInset);

            // For example, trimStart 0.1, trimEnd 0.5 and groupRotation 0.25 give 126 to 270
            // degrees, a 144 degree sweep.
            final float startAngle = (trimStart + groupRotation) * 360;
            final float endAngle = (trimEnd + groupRotation) * 360;
            final float sweepAngle = endAngle - startAngle;

            arcPaint.setColor(getStartingColor());
            c.drawArc(arcBounds, startAngle, sweepAngle, false, arcPaint);

            // Below full alpha a circle as wide as the bounds is painted over the arc with the
            // complementary alpha, for example alpha 55 gives circle alpha 200; width / 2 is
            // integer division.
            if (alpha < 255) {
                circlePaint.setColor(circleColor);
                circlePaint.setAlpha(255 - alpha);
                c.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), bounds.width() / 2, circlePaint);
            }
        }
    }

    static final class FirstHalfInterpolator extends AccelerateDecelerateInterpolator {

        @Override
        public float getInterpolation(float input) {
            // Doubles the input so the curve finishes by the halfway point: input 0.25 maps to
            // 0.5, which gives 0.5, and any input from 0.5 on gives 1.
            return super.getInterpolation(Math.min(1, input * 2));
        }
    }

    static final class SecondHalfInterpolator extends AccelerateDecelerateInterpolator {

        @Override
        public float getInterpolation(float input) {
            // Stays 0 for the first half, then runs the full curve over the second: input 0.75
            // maps to 0.5, which gives 0.5.
            return super.getInterpolation(Math.max(0, (input - 0.5f) * 2));
        }
    }
}
