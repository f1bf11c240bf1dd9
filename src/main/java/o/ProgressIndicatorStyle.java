/*
 * Reads a progress indicator's look from theme attributes: track thickness, corner radius,
 * animation behaviors, indicator colors and track color. The theme is checked first, then one
 * styled array is read and recycled at the end. Each value falls back to a default: the dimension
 * resource for thickness, zero for the radius and behaviors, the theme's primary color for
 * indicators, and a dimmed first indicator color for the track.
 */
package o;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import com.google.android.material.R;

public abstract class ProgressIndicatorStyle {
    public int[] indicatorColors = new int[0];
    public int trackThickness;
    public int trackCornerRadius;
    public int showAnimationBehavior;
    public int hideAnimationBehavior;
    public int trackColor;

    protected ProgressIndicatorStyle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        int defaultTrackThickness = context.getResources().getDimensionPixelSize(R.dimen.mtrl_progress_track_thickness);
        int[] styleable = R.styleable.BaseProgressIndicator;
        int[] textAppearanceAttrs = new int[0];
        // Theme and attribute checks run before any value is read from the styled array.
        ThemeChecks.checkTheme(context, attrs, defStyleAttr, defStyleRes);
        ThemeChecks.checkAttributes(context, attrs, styleable, defStyleAttr, defStyleRes, textAppearanceAttrs);
        TypedArray array = context.obtainStyledAttributes(attrs, styleable, defStyleAttr, defStyleRes);
        this.trackThickness = DimensionValues.getDimensionPixelSize(context, array, R.styleable.BaseProgressIndicator_trackThickness, defaultTrackThickness);
        // The radius is capped at half the thickness using integer division; thickness 9 with
        // radius 10 gives min(10, 4) = 4.
        this.trackCornerRadius = Math.min(DimensionValues.getDimensionPixelSize(context, array, R.styleable.BaseProgressIndicator_trackCornerRadius, 0), this.trackThickness / 2);
        this.showAnimationBehavior = array.getInt(R.styleable.BaseProgressIndicator_showAnimationBehavior, 0);
        this.hideAnimationBehavior = array.getInt(R.styleable.BaseProgressIndicator_hideAnimationBehavior, 0);
        if (!array.hasValue(R.styleable.BaseProgressIndicator_indicatorColor)) {
            this.indicatorColors = new int[]{ThemeColors.resolveColor(context, R.attr.colorPrimary, -1)};
        } else if (array.peekValue(R.styleable.BaseProgressIndicator_indicatorColor).type != 1) {
            this.indicatorColors = new int[]{array.getColor(R.styleable.BaseProgressIndicator_indicatorColor, -1)};
        } else {
            // The attribute is a reference, so it names an array of colors.
            this.indicatorColors = context.getResources().getIntArray(array.getResourceId(R.styleable.BaseProgressIndicator_indicatorColor, -1));
            if (this.indicatorColors.length == 0) {
                throw new IllegalArgumentException("indicatorColors cannot be empty when indicatorColor is not used.");
            }
        }
        if (array.hasValue(R.styleable.BaseProgressIndicator_trackColor)) {
            this.trackColor = array.getColor(R.styleable.BaseProgressIndicator_trackColor, -1);
        } else {
            // Without a track color, the first indicator color is dimmed by the theme's disabled alpha.
            int value = this.indicatorColors[0];
            TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.disabledAlpha});
            // Falls back to 0.2 when the theme gives no disabled alpha.
            float f = obtainStyledAttributes.getFloat(0, 0.2f);
            obtainStyledAttributes.recycle();
            // Example: alpha 0.3 gives (int) 76.5 = 76; with an indicator alpha of 128 the track
            // alpha is 76 * 128 / 255 = 38.
            this.trackColor = ColorAlpha.withAlpha(value, (((int) (f * 255.0f)) * Color.alpha(value)) / 255);
        }
        array.recycle();
    }
}
