/*
 * Produces a remembered set of three colors for the current composition, first filling any color
 * flagged in the mask from the theme. The state object is kept across recompositions and rebuilt
 * only when one of the three colors changes or nothing has been stored yet. Both return paths
 * close the two replaceable groups opened here, which the composer needs to stay balanced.
 */
package o;

public final class ColorAnimationHolder {
    public static final int $stable;
    public static final ColorAnimationHolder INSTANCE;

    static {
        $stable = 0;
        INSTANCE = new ColorAnimationHolder();
    }

    private ColorAnimationHolder() {
    }

    public static ColorState animateColor(long primary, long surface, long dimmedSurface, UiComposer composer,
            int defaultMask) {
        composer.startReplaceableGroup(1370708026);
        // Colors flagged in the mask fall back to the theme
        if ((defaultMask & 1) != 0) {
            AppTheme theme = AppTheme.INSTANCE;
            primary = ((AnimatableValue) ((StateHolder) AppTheme.colors(composer).primaryColor).getValue()).value;
        }
        if ((defaultMask & 2) != 0) {
            AppTheme theme = AppTheme.INSTANCE;
            // Bit 2 uses the theme surface color at 0.6 alpha.
            surface = AnimatableValue.withAlpha(
                    ((AnimatableValue) ((StateHolder) AppTheme.colors(composer).surfaceColor).getValue()).value, 0.6f);
        }
        if ((defaultMask & 4) != 0) {
            AppTheme theme = AppTheme.INSTANCE;
            long surfaceValue = ((AnimatableValue) ((StateHolder) AppTheme.colors(composer).surfaceColor)
                    .getValue()).value;
            ContentAlphaDefaults alphaDefaults = ContentAlphaDefaults.INSTANCE;
            // Bit 4 applies the content alpha for level 6 to the theme surface color.
            dimmedSurface = AnimatableValue.withAlpha(surfaceValue, ContentAlphaDefaults.contentAlpha(composer, 6));
        }
        AnimatableValue boxedPrimary = AnimatableValue.of(primary);
        AnimatableValue boxedSurface = AnimatableValue.of(surface);
        AnimatableValue boxedDimmedSurface = AnimatableValue.of(dimmedSurface);
        composer.startReplaceableGroup(1618982084);
        // The colors are boxed so the composer can compare them with the values it recorded on the
        // previous pass.
        boolean primaryChanged = composer.changed(boxedPrimary);
        boolean surfaceChanged = composer.changed(boxedSurface);
        boolean dimmedSurfaceChanged = composer.changed(boxedDimmedSurface);
        Object remembered = composer.rememberedValue();
        // Reuse the remembered state while none of the colors changed
        if (!(primaryChanged | surfaceChanged | dimmedSurfaceChanged)) {
            UiComposer.Companion companion = UiComposer.Companion;
            if (remembered != UiComposer.Companion.getEmpty()) {
                composer.endReplaceableGroup();
                ColorStateImpl colorState = (ColorStateImpl) remembered;
                composer.endReplaceableGroup();
                return (ColorState) colorState;
            }
        }
        remembered = new ColorStateImpl(primary, surface, dimmedSurface, null);
        composer.updateRememberedValue(remembered);
        composer.endReplaceableGroup();
        ColorStateImpl colorState = (ColorStateImpl) remembered;
        composer.endReplaceableGroup();
        return (ColorState) colorState;
    }
}
