/*
 * Drives an end icon on a TextInputLayout that clears the field when clicked. The icon appears
 * with a scale-and-fade animation while the field has focus and holds text, and fades out
 * otherwise. initialize must run first, because it builds the show and hide animators that
 * setEndIconAnimated uses and registers the attach and end-icon-changed listeners. Text edits,
 * focus changes and field attachment all ask shouldShowEndIcon; the answer goes to
 * setEndIconAnimated or, on attachment, straight to setEndIconVisible. The helper listener classes
 * keep a back reference to this delegate and use its endIconView, textInputLayout and textWatcher.
 */
package o;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.R;
import com.google.android.material.textfield.TextInputLayout;

public final class ClearTextEndIconDelegate extends BaseEndIconDelegate {
    /**
     * Added to the layout's endIconChangedListeners in initialize; it detaches this delegate's
     * watcher and focus listeners when the previous end icon value was 2.
     */
    private final TextInputLayout.OnEndIconChangedListener endIconStateListener;
    /**
     * Package-visible so EndIconStateListener can compare it by identity before clearing it from
     * the field and the icon.
     */
    final View.OnFocusChangeListener focusChangeListener;
    /**
     * Plays a 0.8 to 1.0 scale and a fade-in together; it stays null until initialize runs.
     */
    private AnimatorSet showAnimator;
    /**
     * Fades from 1 to 0; its end listener then hides the icon.
     */
    private ValueAnimator hideAnimator;
    private final TextInputLayout.OnEditTextAttachedListener onAttachListener;
    /**
     * Package-visible so DetachTextWatcherTask can remove this exact instance from the field.
     */
    final TextWatcher textWatcher;

    public ClearTextEndIconDelegate(TextInputLayout layoutV, int customEndIcon) {
        super(layoutV, customEndIcon);
        this.textWatcher = new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int after) {
            }

            @Override
            public final void afterTextChanged(Editable editable) {
                // Text changes animate the icon only while hasFeature is null; onVisibilityChanged
                // covers the opposite case and acts only when hasFeature is non-null.
                if (ClearTextEndIconDelegate.this.textInputLayout.hasFeature != null) {
                    return;
                }
                boolean shouldShow = shouldShowEndIcon(ClearTextEndIconDelegate.this);
                ClearTextEndIconDelegate.this.setEndIconAnimated(shouldShow);
            }
        };
        this.focusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View unusedView, boolean unusedHasFocus) {
                boolean shouldShow = shouldShowEndIcon(ClearTextEndIconDelegate.this);
                ClearTextEndIconDelegate.this.setEndIconAnimated(shouldShow);
            }
        };
        this.onAttachListener = new TextInputLayout.OnEditTextAttachedListener() {
            @Override
            public final void onEditTextAttached(TextInputLayout layout) {
                EditText textInputEditText = layout.editText;
                boolean shouldShow = shouldShowEndIcon(ClearTextEndIconDelegate.this);
                // On attachment the starting state is set without animation, and the icon is made
                // non-checkable.
                layout.setEndIconVisible(shouldShow);
                layout.setEndIconCheckable(false);
                textInputEditText.setOnFocusChangeListener(ClearTextEndIconDelegate.this.focusChangeListener);
                ClearTextEndIconDelegate.this.endIconView.setOnFocusChangeListener(ClearTextEndIconDelegate.this.focusChangeListener);
                // Removing before adding keeps a single registration if the same field is attached
                // again.
                textInputEditText.removeTextChangedListener(ClearTextEndIconDelegate.this.textWatcher);
                textInputEditText.addTextChangedListener(ClearTextEndIconDelegate.this.textWatcher);
            }
        };
        this.endIconStateListener = new EndIconStateListener(this);
    }

    @Override
    final void initialize() {
        // A customEndIcon of 0 falls back to the library's cancel drawable.
        this.textInputLayout.setEndIconDrawable(this.customEndIcon != 0 ? this.customEndIcon : R.drawable.mtrl_ic_cancel);
        this.textInputLayout.setEndIconContentDescription(this.textInputLayout.getResources().getText(R.string.clear_text_end_icon_content_description));
        this.textInputLayout.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View unusedView) {
                Editable text = ClearTextEndIconDelegate.this.textInputLayout.editText.getText();
                // getText may return null, so the clear is guarded.
                if (text != null) {
                    text.clear();
                }
                TextInputLayout layout = ClearTextEndIconDelegate.this.textInputLayout;
                layout.aEH_(layout.updateHead, layout.scheduleImpl);
            }
        });
        this.textInputLayout.editTextAttachedListeners.add(this.onAttachListener);
        // A field attached before this call is wired up here directly, through the same listener.
        if (this.textInputLayout.editText != null) {
            this.onAttachListener.onEditTextAttached(this.textInputLayout);
        }
        this.textInputLayout.endIconChangedListeners.add(this.endIconStateListener);
        // The show animation scales 0.8 to 1.0 over 150 ms alongside a 100 ms fade-in, so the fade
        // finishes first; the hide animation is a 100 ms fade-out on its own.
        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0.8f, 1.0f);
        scaleAnimator.setInterpolator(AnimationInterpolators.SCALE_INTERPOLATOR);
        scaleAnimator.setDuration(150L);
        scaleAnimator.addUpdateListener(new ScaleUpdateListener(this));
        ValueAnimator opacityAnimator = createAlphaAnimator(0.0f, 1.0f);
        this.showAnimator = new AnimatorSet();
        this.showAnimator.playTogether(scaleAnimator, opacityAnimator);
        // Visibility is turned on when the show starts and off only when the hide ends, so the
        // icon stays visible through the whole fade.
        this.showAnimator.addListener(new ShowEndIconListener(this));
        this.hideAnimator = createAlphaAnimator(1.0f, 0.0f);
        this.hideAnimator.addListener(new HideEndIconListener(this));
    }

    @Override
    final void onVisibilityChanged(boolean visible) {
        if (this.textInputLayout.hasFeature == null) {
            return;
        }
        setEndIconAnimated(visible);
    }

    final void setEndIconAnimated(boolean visible) {
        // A visibility of 0 is View.VISIBLE; the icon counts as shown only when both views are
        // visible.
        boolean wasVisible = this.textInputLayout.setCurrentDocument.getVisibility() == 0 && this.textInputLayout.updateHead.getVisibility() == 0;
        boolean shouldBeVisible = visible;
        // Example: visible true while the show animator is idle cancels any fade-out and plays the
        // show; visible true while the show is already running does nothing, since the else branch
        // handles only false; visible false cancels the show and starts the hide.
        boolean show = shouldBeVisible && !this.showAnimator.isRunning();
        boolean wasVisibleFinalV = wasVisible;
        boolean shouldBeVisibleFinalV = shouldBeVisible;
        boolean isAnimationRunning = show;
        // When the icon is already in the target state, the animation jumps straight to its end.
        if (isAnimationRunning) {
            this.hideAnimator.cancel();
            this.showAnimator.start();
            if (wasVisibleFinalV == shouldBeVisibleFinalV) {
                this.showAnimator.end();
            }
        } else if (!shouldBeVisibleFinalV) {
            this.showAnimator.cancel();
            this.hideAnimator.start();
            if (wasVisibleFinalV == shouldBeVisibleFinalV) {
                this.hideAnimator.end();
            }
        }
    }

    /**
     * Each alpha animator lasts 100 ms and writes its value straight to endIconView's alpha.
     */
    private ValueAnimator createAlphaAnimator(float... alphaValues) {
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(alphaValues);
        alphaAnimator.setInterpolator(AnimationInterpolators.ALPHA_INTERPOLATOR);
        alphaAnimator.setDuration(100L);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animation) {
                float alphaValue = ((Float) animation.getAnimatedValue()).floatValue();
                ClearTextEndIconDelegate.this.endIconView.setAlpha(alphaValue);
            }
        });
        return alphaAnimator;
    }

    // The icon is shown only while the field or the icon has focus and the field holds text.
    static boolean shouldShowEndIcon(ClearTextEndIconDelegate delegate) {
        // A null field yields false, and so does an empty field even when it has focus.
        EditText editText = delegate.textInputLayout.editText;
        return editText != null
                && (editText.hasFocus() || delegate.endIconView.hasFocus())
                && editText.getText().length() > 0;
    }
}
