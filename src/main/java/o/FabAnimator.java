/*
 * Builds and tracks animations of an ExtendedFloatingActionButton from a motion spec. The spec
 * comes from setMotionSpec or, if none is set, from the resource given by getDefaultSpecResource,
 * which is loaded once and cached. getAnimatorSet turns the spec into one AnimatorSet of child
 * animators. The AnimatorHolder is shared state: addChildAnimator cancels whatever animator it
 * holds before recording the new one, and onAnimationEnd or onAnimationCancel clear it. Listeners
 * live in a list that callers reach through getListeners.
 */
package o;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.Property;
import android.view.View;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.util.ArrayList;
import java.util.List;

public abstract class FabAnimator implements FabAnimationStrategy {
    /**
     * getListeners returns this list itself, so callers add and remove listeners on this very
     * list.
     */
    private final ArrayList<Animator.AnimatorListener> listeners = new ArrayList<>();
    private final Context context;
    private final AnimatorHolder animatorHolder;

    final ExtendedFloatingActionButton fab;

    /**
     * Loaded from the resource the first time getMotionSpec needs it and reused after that.
     */
    private FabMotionSpec defaultMotionSpec;
    /**
     * Explicit spec; when it is null, getMotionSpec falls back to the default.
     */
    private FabMotionSpec motionSpec;

    public FabAnimator(ExtendedFloatingActionButton fab, AnimatorHolder animatorHolder) {
        this.fab = fab;
        this.context = fab.getContext();
        this.animatorHolder = animatorHolder;
    }

    @Override
    public final void setMotionSpec(FabMotionSpec motionSpec) {
        this.motionSpec = motionSpec;
    }

    /**
     * An explicit spec takes precedence; setting it back to null makes the cached default visible
     * again.
     */
    public final FabMotionSpec getMotionSpec() {
        if (motionSpec != null) {
            return motionSpec;
        }
        if (defaultMotionSpec == null) {
            defaultMotionSpec = FabMotionSpec.createFromResource(context, getDefaultSpecResource());
        }
        FabMotionSpec result = defaultMotionSpec;
        return result;
    }

    @Override
    public final List<Animator.AnimatorListener> getListeners() {
        return listeners;
    }

    @Override
    public void addChildAnimator(Animator animator) {
        // Cancels the held animator before replacing it, so the previous animation stops before
        // the new one is recorded.
        AnimatorHolder holder = this.animatorHolder;
        Animator animator2 = holder.currentAnimator;
        if (animator2 != null) {
            animator2.cancel();
        }
        holder.currentAnimator = animator;
    }

    @Override
    public void onAnimationEnd() {
        // Clearing the reference keeps the next addChildAnimator from cancelling an animator that
        // already finished.
        this.animatorHolder.currentAnimator = null;
    }

    @Override
    public void onAnimationCancel() {
        this.animatorHolder.currentAnimator = null;
    }

    @Override
    public AnimatorSet getAnimatorSet() {
        return createAnimatorSet(getMotionSpec());
    }

    /**
     * Each property named in the spec's propertyValues adds animators only when present. Scale
     * adds two, for Y then X, so both axes follow the same values.
     */
    public final AnimatorSet createAnimatorSet(FabMotionSpec motionSpec) {
        List<Animator> animators = new ArrayList<>();
        if (motionSpec.propertyValues.get("opacity") != null) {
            animators.add(motionSpec.createAnimator("opacity", fab, View.ALPHA));
        }
        if (motionSpec.propertyValues.get("scale") != null) {
            animators.add(motionSpec.createAnimator("scale", fab, View.SCALE_Y));
            animators.add(motionSpec.createAnimator("scale", fab, View.SCALE_X));
        }
        if (motionSpec.propertyValues.get("width") != null) {
            animators.add(motionSpec.createAnimator("width", fab, ExtendedFloatingActionButton.onScreenBlur));
        }
        if (motionSpec.propertyValues.get("height") != null) {
            animators.add(motionSpec.createAnimator("height", fab, ExtendedFloatingActionButton.setIconSize));
        }
        if (motionSpec.propertyValues.get("paddingStart") != null) {
            animators.add(motionSpec.createAnimator("paddingStart", fab, ExtendedFloatingActionButton.removeAppearanceStreamGenerator));
        }
        if (motionSpec.propertyValues.get("paddingEnd") != null) {
            animators.add(motionSpec.createAnimator("paddingEnd", fab, ExtendedFloatingActionButton.toViewConnectivity));
        }
        if (motionSpec.propertyValues.get("labelOpacity") != null) {
            // Label opacity relative to the alpha of the label's original text color
            animators.add(motionSpec.createAnimator("labelOpacity", fab, new Property(Float.class, "LABEL_OPACITY_PROPERTY") {
                @Override
                public final Object get(Object target) {
                    ExtendedFloatingActionButton extendedFloatingActionButton = (ExtendedFloatingActionButton) target;
                    float alpha = ((float) Color.alpha(extendedFloatingActionButton.readMillis.getColorForState(extendedFloatingActionButton.getDrawableState(), fab.readMillis.getDefaultColor()))) / 255.0f;
                    return Float.valueOf(((((float) Color.alpha(extendedFloatingActionButton.getCurrentTextColor())) / 255.0f) / alpha) + 0.0f);
                }

                @Override
                public final void set(Object target, Object value) {
                    ExtendedFloatingActionButton extendedFloatingActionButton = (ExtendedFloatingActionButton) target;
                    Float opacity = (Float) value;
                    ColorStateList colorStateList = extendedFloatingActionButton.readMillis;
                    int[] drawableState = extendedFloatingActionButton.getDrawableState();
                    int defaultColor = fab.readMillis.getDefaultColor();
                    int colorForState = colorStateList.getColorForState(drawableState, defaultColor);
                    float offset = 0.0f;
                    ColorStateList fadedColors = ColorStateList.valueOf(Color.argb((int) ((offset + ((((float) Color.alpha(colorForState)) / 255.0f) * opacity.floatValue())) * 255.0f), Color.red(colorForState), Color.green(colorForState), Color.blue(colorForState)));
                    // At exactly 1.0, readMillis itself is passed to aBR_, so the per-state colors
                    // are used instead of the flattened color.
                    if (opacity.floatValue() == 1.0f) {
                        extendedFloatingActionButton.aBR_(extendedFloatingActionButton.readMillis);
                    } else {
                        extendedFloatingActionButton.aBR_(fadedColors);
                    }
                }
            }));
        }
        // The collected animators go to AnimatorUtils.playTogether; if the spec names none of
        // these properties, the list passed is empty.
        AnimatorSet animatorSet = new AnimatorSet();
        AnimatorUtils.playTogether(animatorSet, animators);
        return animatorSet;
    }
}
