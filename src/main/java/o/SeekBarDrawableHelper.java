/*
 * Adds SeekBar thumb and tick-mark handling on top of the progress bar helper. applyAttributes
 * reads the thumb, the tick mark and an optional tint list and tint mode from AppCompatSeekBar
 * attributes. setTickMark swaps the drawable, updateDrawableState and jumpDrawableToCurrentState
 * keep it in step with the view's state, and drawTickMarks paints it once per step. The two
 * has-flags record whether a tint was given at all, separately from its value.
 */
package o;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.R.styleable;

class SeekBarDrawableHelper extends ProgressBarHelper {
    private boolean hasTickMarkTint = false;
    private boolean hasTickMarkTintMode = false;
    private final SeekBar seekBar;
    private Drawable tickMark;
    private ColorStateList tickMarkTintList = null;
    private PorterDuff.Mode tickMarkTintMode = null;

    SeekBarDrawableHelper(SeekBar seekBar) {
        super(seekBar);
        this.seekBar = seekBar;
    }

    @Override
    void applyAttributes(AttributeSet attributeSet, int defStyleAttr) {
        super.applyAttributes(attributeSet, defStyleAttr);
        Context context = this.seekBar.getContext();
        TintTypedArray tintTypedArray = new TintTypedArray(context, context.obtainStyledAttributes(attributeSet, styleable.AppCompatSeekBar, defStyleAttr, 0));
        SeekBar seekBar = this.seekBar;
        ViewSupport.saveAttributeData(seekBar, seekBar.getContext(), styleable.AppCompatSeekBar, attributeSet, tintTypedArray.typedArray, defStyleAttr, 0);
        // Replaces the thumb only when the attribute yields a drawable, so otherwise the SeekBar
        // keeps its current thumb.
        Drawable tintedDrawableAttr = tintTypedArray.getTintedDrawableAttr(styleable.AppCompatSeekBar_android_thumb);
        if (tintedDrawableAttr != null) {
            this.seekBar.setThumb(tintedDrawableAttr);
        }
        // Runs before the tint attributes are read, so the tint call inside setTickMark finds no
        // tint yet; the final applyTickMarkTint call applies it.
        setTickMark(tintTypedArray.getDrawableAttr(styleable.AppCompatSeekBar_tickMark));
        if (tintTypedArray.typedArray.hasValue(styleable.AppCompatSeekBar_tickMarkTintMode)) {
            this.tickMarkTintMode = TintModeParser.parseTintMode(tintTypedArray.typedArray.getInt(styleable.AppCompatSeekBar_tickMarkTintMode, -1), this.tickMarkTintMode);
            this.hasTickMarkTintMode = true;
        }
        if (tintTypedArray.typedArray.hasValue(styleable.AppCompatSeekBar_tickMarkTint)) {
            this.tickMarkTintList = tintTypedArray.getColorStateListAttr(styleable.AppCompatSeekBar_tickMarkTint);
            this.hasTickMarkTint = true;
        }
        // Recycled once every attribute has been read; the typed array must not be used after
        // this.
        tintTypedArray.typedArray.recycle();
        applyTickMarkTint();
    }

    void setTickMark(Drawable drawable) {
        Drawable previous = this.tickMark;
        if (previous != null) {
            // Detaches the old drawable so it no longer invalidates this SeekBar.
            previous.setCallback(null);
        }
        this.tickMark = drawable;
        if (drawable != null) {
            // Connects the new drawable to the view: its invalidation callback, layout direction
            // and current drawable state.
            drawable.setCallback(this.seekBar);
            DrawableSupport.setLayoutDirection(drawable, ViewSupport.getLayoutDirection(this.seekBar));
            if (drawable.isStateful()) {
                drawable.setState(this.seekBar.getDrawableState());
            }
            applyTickMarkTint();
        }
        // Redraws even when the tick mark was cleared, so a removed tick mark disappears.
        this.seekBar.invalidate();
    }

    private void applyTickMarkTint() {
        Drawable drawable = this.tickMark;
        if (drawable != null && (this.hasTickMarkTint || this.hasTickMarkTintMode)) {
            // mutate() stops tinting from changing state shared with other drawables from the same
            // resource. From here on the field holds the wrapped drawable.
            this.tickMark = DrawableSupport.wrap(drawable.mutate());
            if (this.hasTickMarkTint) {
                DrawableSupport.setTintList(this.tickMark, this.tickMarkTintList);
            }
            if (this.hasTickMarkTintMode) {
                DrawableSupport.setTintMode(this.tickMark, this.tickMarkTintMode);
            }
            // Re-applies the view's current state so a state-dependent tint list takes effect
            // right away.
            if (this.tickMark.isStateful()) {
                this.tickMark.setState(this.seekBar.getDrawableState());
            }
        }
    }

    void jumpDrawableToCurrentState() {
        Drawable drawable = this.tickMark;
        if (drawable != null) {
            // Finishes any state-transition animation immediately.
            drawable.jumpToCurrentState();
        }
    }

    void updateDrawableState() {
        Drawable drawable = this.tickMark;
        // Invalidates only when setState reports that the drawable's appearance changed.
        if (drawable != null && drawable.isStateful() && drawable.setState(this.seekBar.getDrawableState())) {
            this.seekBar.invalidateDrawable(drawable);
        }
    }

    // Draws one tick mark per step, evenly spaced across the track
    void drawTickMarks(Canvas canvas) {
        if (this.tickMark != null) {
            int max = this.seekBar.getMax();
            int halfHeight = 1;
            // A max of 0 or 1 draws no tick marks.
            if (max > 1) {
                int intrinsicWidth = this.tickMark.getIntrinsicWidth();
                int intrinsicHeight = this.tickMark.getIntrinsicHeight();
                // Android reports -1 when a drawable has no intrinsic size, so each half falls
                // back to 1. An 8×8 drawable gets bounds (-4, -4, 4, 4), centered on the origin.
                int halfWidth = intrinsicWidth >= 0 ? intrinsicWidth / 2 : 1;
                if (intrinsicHeight >= 0) {
                    halfHeight = intrinsicHeight / 2;
                }
                this.tickMark.setBounds(-halfWidth, -halfHeight, halfWidth, halfHeight);
                // The gap between ticks is the track width without padding, divided by max. For
                // example, width 220 with 10 padding on each side and max 4 gives 50.
                float width = ((float) ((this.seekBar.getWidth() - this.seekBar.getPaddingLeft()) - this.seekBar.getPaddingRight())) / ((float) max);
                int saveCount = canvas.save();
                // Moves the origin to the track's left edge at half height, where the centered
                // bounds place each tick.
                canvas.translate((float) this.seekBar.getPaddingLeft(), (float) (this.seekBar.getHeight() / 2));
                // Draws max + 1 ticks so both ends of the track get one; with the numbers above
                // they land at 0, 50, 100, 150 and 200.
                for (int tick = 0; tick <= max; tick++) {
                    this.tickMark.draw(canvas);
                    canvas.translate(width, 0.0f);
                }
                // Undoes every translation made in the loop.
                canvas.restoreToCount(saveCount);
            }
        }
    }
}
