/*
 * Check box that reads Material check-box attributes through a theme-wrapped context. An explicit
 * buttonTint is applied at construction. A flag can instead select a default tint list built from
 * the theme's activated, surface and on-surface colors. The flag is read in the constructor but
 * acted on only at attach time, and only if no tint has been set by then.
 * setUseMaterialThemeColors builds that list once, caches it and reapplies it, or clears the tint
 * when turned off.
 */
package app;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * A themed version of {@link StyledCheckBox}.
 */
public class ThemedCheckBox extends StyledCheckBox {

    /**
     * The same fallback style goes to the theme wrapper, the theme checks and
     * obtainStyledAttributes, so all three resolve against one default.
     */
    private static final int DEF_STYLE_RES =
            com.google.android.material.R.style.Widget_MaterialComponents_CompoundButton_CheckBox;

    /**
     * A ColorStateList uses the first row that matches, and colors[0] to colors[3] follow this row
     * order. A negative attribute means the state must be absent.
     */
    private static final int[][] STATES =
            new int[][] {
                    new int[] {android.R.attr.state_enabled, android.R.attr.state_checked}, // Checked.
                    new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked}, // Unchecked.
                    new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked}, // Disabled & checked.
                    new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked} // Disabled & unchecked.
            };

    private boolean useMaterialThemeColors;

    /**
     * Built on the first enable, then reused by later enables rather than rebuilt.
     */
    private ColorStateList defaultTintList;

    /**
     * Constructor.
     *
     * @param context A {@link Context} to use.
     */
    public ThemedCheckBox(final Context context)
    {
        this(context, null);
    }

    /**
     * Constructor.
     *
     * @param context A {@link Context} to use.
     * @param attrs An {@link AttributeSet} with XML attributes.
     */
    public ThemedCheckBox(final Context context, final AttributeSet attrs)
    {
        this(context, attrs, com.google.android.material.R.attr.checkboxStyle);
    }

    /**
     * Constructor.
     *
     * @param context A {@link Context} to use.
     * @param attrs An {@link AttributeSet} with XML attributes.
     * @param defStyleAttr A default style resource attribute.
     */
    public ThemedCheckBox(
            Context context,
            final AttributeSet attrs,
            final int defStyleAttr)
    {
        super(ThemeOverlayWrapper.wrap(context, attrs, defStyleAttr, DEF_STYLE_RES), attrs, defStyleAttr);
        // super() must run first, so the context is wrapped inline. Reading getContext()
        // afterwards makes all later lookups use the wrapped context instead of the one passed in.
        context = getContext();
        final int[] attributeSet = com.google.android.material.R.styleable.MaterialCheckBox;
        final int[] emptyStyle = new int[0];

        // The checks use the same attribute set, style attribute and default style that are read
        // below.
        ThemeChecks.checkCompatTheme(context, attrs, defStyleAttr, DEF_STYLE_RES);
        ThemeChecks.checkStyleable(
                context,
                attrs,
                attributeSet,
                defStyleAttr,
                DEF_STYLE_RES,
                emptyStyle);

        final TypedArray array =
                context.obtainStyledAttributes(
                        attrs, attributeSet, defStyleAttr, DEF_STYLE_RES);

        // Only a buttonTint given explicitly is applied. Without one, the tint is left as it was,
        // and onAttachedToWindow later tests it for null.
        if (array.hasValue(com.google.android.material.R.styleable.MaterialCheckBox_buttonTint)) {
            CompoundButtonTint.setButtonTintList(
                    this,
                    TintResolver.getColorStateList(
                            context,
                            array,
                            com.google.android.material.R.styleable.MaterialCheckBox_buttonTint));
        }

        // Only stored here. The theme-colored tint is built later, when the view is attached.
        useMaterialThemeColors =
                array.getBoolean(
                        com.google.android.material.R.styleable.MaterialCheckBox_useMaterialThemeColors,
                        false);

        // The TypedArray must be recycled after its last read, so this stays after both lookups.
        array.recycle();
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        // An explicit tint, whether from XML or set before attach, wins over theme colors. The
        // default list is applied only when no tint is set.
        if (useMaterialThemeColors
                && CompoundButtonTint.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(final boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;

        if (useMaterialThemeColors) {
            // Theme colors are resolved only on the first enable; later calls with true reuse the
            // cached list.
            if (defaultTintList == null) {
                final int[][] states = STATES;
                final int[] colors = new int[states.length];
                final int colorControlActivated =
                        ThemeColors.getColor(
                                getContext(),
                                com.google.android.material.R.attr.colorControlActivated,
                                getClass().getCanonicalName());
                final int colorSurface =
                        ThemeColors.getColor(getContext(), com.google.android.material.R.attr.colorSurface,
                                getClass().getCanonicalName());
                final int colorOnSurface =
                        ThemeColors.getColor(getContext(), com.google.android.material.R.attr.colorOnSurface,
                                getClass().getCanonicalName());

                // Each state color is an alpha-scaled foreground combined with colorSurface by
                // ColorBlending.compositeColor. The checked state keeps colorControlActivated at
                // its own alpha.
                colors[0] =
                        ColorBlending.compositeColor(
                                ColorBlending.setAlpha(colorControlActivated, /*alpha=*/ Math.round(Color.alpha(colorControlActivated))),
                                colorSurface);
                // Unchecked uses on-surface at 54% of its alpha: an opaque 255 gives round(137.7)
                // = 138.
                colors[1] =
                        ColorBlending.compositeColor(
                                ColorBlending.setAlpha(colorOnSurface, /*alpha=*/ Math.round(Color.alpha(colorOnSurface) * 0.54f)),
                                colorSurface);
                // Both disabled rows scale by 0.38, so 255 becomes round(96.9) = 97, and
                // disabled-checked and disabled-unchecked get the same color.
                colors[2] =
                        ColorBlending.compositeColor(
                                ColorBlending.setAlpha(colorOnSurface, /*alpha=*/ Math.round(Color.alpha(colorOnSurface) * 0.38f)),
                                colorSurface);
                colors[3] =
                        ColorBlending.compositeColor(
                                ColorBlending.setAlpha(colorOnSurface, /*alpha=*/ Math.round(Color.alpha(colorOnSurface) * 0.38f)),
                                colorSurface);

                defaultTintList = new ColorStateList(states, colors);
            }

            CompoundButtonTint.setButtonTintList(this, defaultTintList);
        } else {
            // Turning off clears any tint, including one set from XML buttonTint. The cached
            // default list is kept for a later re-enable.
            CompoundButtonTint.setButtonTintList(this, null);
        }
    }
}
