/*
 * Floating action button controller that builds the button background as a ripple around a
 * stateful shape drawable, with an optional border layer beneath it. On API 21 it sets elevation
 * and translation Z by hand on each drawable-state change. On later versions onElevationsChanged
 * installs a StateListAnimator that animates them. Padding comes from the base class when compat
 * padding is enabled. Otherwise it is derived from the minimum touch-target size, and both
 * elevation changes and compat-shadow changes re-run updatePadding.
 */
package o;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public final class LollipopFabController extends FabController {
    /**
     * Reports itself stateful so the framework treats the shape drawable as state-dependent.
     */
    static final class StatefulDrawable extends ShapeModelDrawable {
        StatefulDrawable(ShapeModel shapeModel) {
            super(shapeModel);
        }

        @Override // o.ShapeModelDrawable, android.graphics.drawable.Drawable
        public final boolean isStateful() {
            return true;
        }
    }

    public LollipopFabController(FloatingActionButton floatingActionButton, ShadowDelegate shadowDelegate) {
        super(floatingActionButton, shadowDelegate);
    }

    @Override // o.FabController
    final void setBackgroundTintInternal(ColorStateList colorStateList, PorterDuff.Mode mode, ColorStateList colorStateList2, int i) {
        Drawable layerDrawable;
        // A fresh shape drawable is created each call, so earlier tint settings are discarded.
        shapeDrawable = new StatefulDrawable(this.shapeModel);
        shapeDrawable.setTintList(colorStateList);
        if (mode != null) {
            shapeDrawable.setTintMode(mode);
        }
        shapeDrawable.initializeElevationOverlay(this.view.getContext());
        // A positive border width adds a FabBorderDrawable with four material stroke colours; zero
        // or less drops any previous border.
        if (i > 0) {
            Context context = this.view.getContext();
            FabBorderDrawable border = new FabBorderDrawable(this.shapeModel);
            int color = ColorCompat.getColor(context, com.google.android.material.R.color.design_fab_stroke_top_outer_color);
            int color2 = ColorCompat.getColor(context, com.google.android.material.R.color.design_fab_stroke_top_inner_color);
            int color3 = ColorCompat.getColor(context, com.google.android.material.R.color.design_fab_stroke_end_inner_color);
            int color4 = ColorCompat.getColor(context, com.google.android.material.R.color.design_fab_stroke_end_outer_color);
            border.topOuterStrokeColor = color;
            border.topInnerStrokeColor = color2;
            border.endInnerStrokeColor = color3;
            border.endOuterStrokeColor = color4;
            if (border.borderWidth != i) {
                border.borderWidth = i;
                // Stroke width is 1.3333 times the border width, so a width of 3 strokes at about
                // 4.
                border.paint.setStrokeWidth(1.3333f * i);
                border.dirty = true;
                border.invalidateSelf();
            }
            border.setBorderTint(colorStateList);
            this.borderDrawable = border;
            // The border comes first in the layer array, so it is drawn beneath the shape.
            layerDrawable = new LayerDrawable(new Drawable[]{this.borderDrawable, shapeDrawable});
        } else {
            this.borderDrawable = null;
            layerDrawable = shapeDrawable;
        }
        // The ripple has no mask and wraps either the layered or bare shape drawable, and it
        // becomes the content background.
        this.rippleDrawable = new RippleDrawable(RippleColors.nonNullColorList(colorStateList2), layerDrawable, null);
        this.contentBackground = this.rippleDrawable;
    }

    @Override // o.FabController
    final void setRippleColorInternal(ColorStateList colorStateList) {
        // An existing ripple is recoloured in place; any other background falls back to the base
        // implementation.
        if (this.rippleDrawable instanceof RippleDrawable) {
            ((RippleDrawable) this.rippleDrawable).setColor(RippleColors.nonNullColorList(colorStateList));
        } else {
            super.setRippleColorInternal(colorStateList);
        }
    }

    @Override // o.FabController
    final void onElevationsChanged(float f, float f2, float f3) {
        // On API 21, refreshing drawable state makes onDrawableStateChanged apply the values
        // directly instead of using an animator.
        if (Build.VERSION.SDK_INT == 21) {
            this.view.refreshDrawableState();
        } else {
            StateListAnimator stateListAnimator = new StateListAnimator();
            // StateListAnimator uses the first matching state set, so pressed (f3) is listed
            // before the hovered/focused ones (f2), and those before plain enabled.
            stateListAnimator.addState(PRESSED_ENABLED_STATE_SET, createElevationAnimator(f, f3));
            stateListAnimator.addState(HOVERED_FOCUSED_ENABLED_STATE_SET, createElevationAnimator(f, f2));
            stateListAnimator.addState(FOCUSED_ENABLED_STATE_SET, createElevationAnimator(f, f2));
            stateListAnimator.addState(HOVERED_ENABLED_STATE_SET, createElevationAnimator(f, f2));
            AnimatorSet animatorSet = new AnimatorSet();
            ArrayList arrayList = new ArrayList();
            // For the plain enabled state, elevation jumps to f immediately and the steps below
            // then play in sequence.
            arrayList.add(ObjectAnimator.ofFloat(this.view, "elevation", f).setDuration(0L));
            // On API 22 to 24 an extra 100 ms step animates translation Z to the value read when
            // this set is built, before it settles.
            if (Build.VERSION.SDK_INT >= 22 && Build.VERSION.SDK_INT <= 24) {
                arrayList.add(ObjectAnimator.ofFloat(this.view, View.TRANSLATION_Z, this.view.getTranslationZ()).setDuration(100L));
            }
            // Translation Z then eases to 0 over 100 ms.
            arrayList.add(ObjectAnimator.ofFloat(this.view, View.TRANSLATION_Z, 0.0f).setDuration(100L));
            animatorSet.playSequentially((Animator[]) arrayList.toArray(new Animator[0]));
            animatorSet.setInterpolator(ELEVATION_ANIM_INTERPOLATOR);
            stateListAnimator.addState(ENABLED_STATE_SET, animatorSet);
            // The empty state set matches when no earlier set does, such as when the button is
            // disabled, and zeroes both values.
            stateListAnimator.addState(EMPTY_STATE_SET, createElevationAnimator(0.0f, 0.0f));
            this.view.setStateListAnimator(stateListAnimator);
        }
        // This is the same condition shouldAddPadding uses.
        if (CompatPadding.isEnabled() || !shouldExpandBoundsForA11y()) {
            updatePadding();
        }
    }

    /**
     * Elevation is set instantly while translation Z animates to f2 over 100 ms, both starting
     * together.
     */
    private Animator createElevationAnimator(float f, float f2) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(ObjectAnimator.ofFloat(this.view, "elevation", f).setDuration(0L)).with(ObjectAnimator.ofFloat(this.view, View.TRANSLATION_Z, f2).setDuration(100L));
        animatorSet.setInterpolator(ELEVATION_ANIM_INTERPOLATOR);
        return animatorSet;
    }

    @Override // o.FabController
    public final float getElevation() {
        return this.view.getElevation();
    }

    /**
     * State transitions are not jumped here.
     */
    @Override // o.FabController
    final void jumpDrawableToCurrentState() {
    }

    @Override // o.FabController
    final boolean requiresPreDrawListener() {
        return false;
    }

    @Override // o.FabController
    final void onCompatShadowChanged() {
        updatePadding();
    }

    @Override // o.FabController
    final boolean shouldAddPadding() {
        return CompatPadding.isEnabled() || !shouldExpandBoundsForA11y();
    }

    @Override // o.FabController
    final void onDrawableStateChanged(int[] iArr) {
        // Only API 21 reacts; the priority is disabled, then pressed, then focused or hovered,
        // mirroring the animator order used on later versions.
        if (Build.VERSION.SDK_INT == 21) {
            if (!this.view.isEnabled()) {
                this.view.setElevation(0.0f);
                this.view.setTranslationZ(0.0f);
            } else {
                this.view.setElevation(elevation);
                if (this.view.isPressed()) {
                    this.view.setTranslationZ(pressedTranslationZ);
                } else if (this.view.isFocused() || this.view.isHovered()) {
                    this.view.setTranslationZ(hoveredFocusedTranslationZ);
                } else {
                    this.view.setTranslationZ(0.0f);
                }
            }
        }
    }

    @Override // o.FabController
    final void updateFromViewRotation() {
    }

    @Override // o.FabController
    final ShapeModelDrawable createShapeDrawable() {
        return new StatefulDrawable(this.shapeModel);
    }

    @Override // o.FabController
    final void getPaddingInternal(Rect rect) {
        // With compat padding enabled, the base class computes the padding.
        if (CompatPadding.isEnabled()) {
            super.getPaddingInternal(rect);
            return;
        }
        if (!shouldExpandBoundsForA11y()) {
            // Equal padding on every side is half the gap between minTouchTargetSize and the value
            // effectTypeIsVoIP returns, in integer division: 48 and 40 give 4.
            int i = (this.minTouchTargetSize - this.view.effectTypeIsVoIP(this.view.OverwritingInputMerger)) / 2;
            rect.set(i, i, i, i);
        } else {
            rect.set(0, 0, 0, 0);
        }
    }
}
