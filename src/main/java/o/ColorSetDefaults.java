/*
 * Builds a color set from five colors, filling any whose bit is set in defaultsMask from
 * AppTheme's current colors. The result is remembered in the composition and rebuilt only when a
 * color input changes. Two groups are started and both are ended before returning, so the calls
 * stay balanced.
 */
package o;

public final class ColorSetDefaults {
    public static final int STABLE = 0;
    public static final ColorSetDefaults INSTANCE = new ColorSetDefaults();

    private ColorSetDefaults() {
    }

    /**
     * Mask bits 1, 2, 4 and 8 replace the element0, element1, element2 and icon colors. Bit 16
     * derives the fifth color from element0 at a reduced alpha; without it, textColor is used. For
     * example, defaultsMask 9 (1+8) takes the theme main color and a reduced-alpha content color
     * but keeps the passed element1 and element2.
     */
    public static ColorSet colors(long element0Color, long element1Color, long element2Color, long iconColor, long textColor, ComposeContext composeContext, int defaultsMask) {
        long element3Color;
        composeContext.startGroup(469524104);
        if ((defaultsMask & 1) != 0) {
            element0Color = ((AnimatableValue) ((StateHolder) AppTheme.INSTANCE.colors(composeContext).mainColor).getValue()).value;
        }
        if ((defaultsMask & 2) != 0) {
            element1Color = AnimatableValue.withAlpha(((AnimatableValue) ((StateHolder) AppTheme.INSTANCE.colors(composeContext).contentColor).getValue()).value, 0.6f);
        }
        if ((defaultsMask & 4) != 0) {
            element2Color = ((AnimatableValue) ((StateHolder) AppTheme.INSTANCE.colors(composeContext).highlightColor).getValue()).value;
        }
        if ((defaultsMask & 8) != 0) {
            iconColor = AnimatableValue.withAlpha(((AnimatableValue) ((StateHolder) AppTheme.INSTANCE.colors(composeContext).contentColor).getValue()).value, AlphaLevels.reduced(composeContext, 6));
        }
        // Bit 1 is applied before this step, so with both bits set the fifth color follows the
        // theme main color.
        if ((defaultsMask & 16) != 0) {
            element3Color = AnimatableValue.withAlpha(element0Color, AlphaLevels.reduced(composeContext, 6));
        } else {
            element3Color = textColor;
        }
        Object[] colors = {AnimatableValue.box(element0Color), AnimatableValue.box(element1Color), AnimatableValue.box(element2Color), AnimatableValue.box(iconColor), AnimatableValue.box(element3Color)};
        composeContext.startGroup(-568225417);
        boolean changed = false;
        // Uses |= rather than ||, so changed is called for all five colors even after one reports
        // a change.
        for (int index = 0; index < 5; index++) {
            changed |= composeContext.changed(colors[index]);
        }
        // The remembered color set is reused unless an input changed or nothing was remembered yet.
        Object rememberedValue = composeContext.rememberedValue();
        if (changed || rememberedValue == ComposeContext.Companion.getEmpty()) {
            // Fully transparent variants come from withAlpha(..., 0.0f) on the element2, element0
            // and icon colors.
            rememberedValue = new DefaultColorSet(element2Color, AnimatableValue.withAlpha(element2Color, 0.0f), element0Color, AnimatableValue.withAlpha(element0Color, 0.0f), iconColor, AnimatableValue.withAlpha(iconColor, 0.0f), element3Color, element0Color, element1Color, iconColor, element3Color, null);
            composeContext.updateRememberedValue(rememberedValue);
        }
        composeContext.endGroup();
        composeContext.endGroup();
        // Returns either the new set or the one remembered from an earlier call with the same five
        // colors.
        return (ColorSet) (DefaultColorSet) rememberedValue;
    }
}
