/*
 * Builds color palettes, supplies a default palette through a static local, and maps palette
 * colors to the colors drawn on them. Both palette builders pass twelve colors and a light-theme
 * flag to Palette, with the flag true in one and false in the other. pick checks a color against
 * the palette's base colors in a fixed order. resolve applies pick to the current theme palette
 * and uses the local content color when nothing matches. copyColors writes one palette's values
 * into another palette's mutable fields.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app


/**
 * Uses a palette built from every createPalette default as the local's default value.
 */
val defaultPalette: ProvidableValueLocal<Palette> = StaticValueLocal {
    createPalette()
}

// Fixed colors are ARGB values packed into the upper 32 bits of the color value.
fun createPalette(
    bubblePrimaryContainerLight: ColorValue = ColorValue((0xFF6200EE.toULong() and 0xffffffffUL) shl 32),
    bubblePrimaryLight: ColorValue = ColorValue((0xFF3700B3.toULong() and 0xffffffffUL) shl 32),
    newChatFillColourLight: ColorValue = ColorValue((0xFF03DAC6.toULong() and 0xffffffffUL) shl 32),
    bubbleSecondaryLight: ColorValue = ColorValue((0xFF018786.toULong() and 0xffffffffUL) shl 32),
    bubblePrimaryDark: ColorValue = ColorValue.White,
    bubbleBorderColorDark: ColorValue = ColorValue.White,
    bubbleSecondaryDark: ColorValue = ColorValue((0xFFB00020.toULong() and 0xffffffffUL) shl 32),
    settingsRowDarkColor: ColorValue = ColorValue.White,
    fontPrimaryColorDark: ColorValue = ColorValue.Black,
    fontSecondaryColorDark: ColorValue = ColorValue.Black,
    fontPrimaryColorLight: ColorValue = ColorValue.Black,
    settingsRowLightColor: ColorValue = ColorValue.White,
): Palette = Palette(
    bubblePrimaryContainerLight,
    bubblePrimaryLight,
    newChatFillColourLight,
    bubbleSecondaryLight,

    bubblePrimaryDark,
    bubbleBorderColorDark,
    bubbleSecondaryDark,
    settingsRowDarkColor,

    fontPrimaryColorDark,
    fontSecondaryColorDark,
    fontPrimaryColorLight,
    settingsRowLightColor,

    true,
)

/**
 * The three arguments fill the first four slots, with sfSymbolDefaultOn used twice. The dark, font
 * and row colors are fixed, and the light-theme flag is false.
 */
fun createDefaultPalette(
    communityRoomList: ColorValue,
    teamCommunityRoomList: ColorValue,
    sfSymbolDefaultOn: ColorValue,
): Palette = Palette(
    communityRoomList,
    teamCommunityRoomList,
    sfSymbolDefaultOn,
    sfSymbolDefaultOn,

    ColorValue((0xFF121212.toULong() and 0xffffffffUL) shl 32),
    ColorValue((0xFF121212.toULong() and 0xffffffffUL) shl 32),
    ColorValue((0xFFCF6679.toULong() and 0xffffffffUL) shl 32),
    ColorValue.Black,

    ColorValue.Black,
    ColorValue.White,
    ColorValue.White,
    ColorValue.Black,

    false,
)

// Returns the color drawn on top of the given palette color, or unspecified when no palette color matches.
fun pick(palette: Palette, color: ColorValue): ColorValue {
    // The first matching branch wins, so when two palette colors are equal the earlier branch's
    // on-color is returned. Each variant maps to the same on-color as its base color.
    return when (color) {
        palette.primary.value -> palette.onPrimary.value
        palette.primaryVariant.value -> palette.onPrimary.value
        palette.secondary.value -> palette.onSecondary.value
        palette.secondaryVariant.value -> palette.onSecondary.value
        palette.background.value -> palette.onBackground.value
        palette.surface.value -> palette.onSurface.value
        palette.error.value -> palette.onError.value
        else -> ColorValue.Unspecified
    }
}

// Falls back to the current content color when the palette has no match.
fun resolve(color: ColorValue, localColors: LocalScope): ColorValue {
    val paletteMapper = PaletteTheme
    val nextColor = pick(paletteMapper.currentPalette(localColors), color)
    // Unspecified is the no-match result from pick. A matched on-color that is itself Unspecified
    // therefore also falls back to the content color.
    return if (nextColor == ColorValue.Unspecified) {
        localColors.consume(ContentColorLocal.get())
    } else {
        nextColor
    }
}

/**
 * A light palette yields primary and a dark palette yields surface, read from the current field
 * values.
 */
fun selectColor(palette: Palette): ColorValue {
    val colorToApply: ColorValue
    if (palette.isLightTheme.value) {
        colorToApply = palette.primary.value
    } else {
        colorToApply = palette.surface.value
    }
    return colorToApply
}

fun copyColors(
    mutablePalette: Palette,
    palette: Palette,
) {
    // Values are written into the existing palette rather than replacing it, so anything holding
    // mutablePalette sees the new colors.
    mutablePalette.primary.value = palette.primary.value
    mutablePalette.primaryVariant.value = palette.primaryVariant.value
    mutablePalette.secondary.value = palette.secondary.value
    mutablePalette.secondaryVariant.value = palette.secondaryVariant.value
    mutablePalette.background.value = palette.background.value
    mutablePalette.surface.value = palette.surface.value
    mutablePalette.error.value = palette.error.value
    mutablePalette.onPrimary.value = palette.onPrimary.value
    mutablePalette.onSecondary.value = palette.onSecondary.value
    mutablePalette.onBackground.value = palette.onBackground.value
    mutablePalette.onSurface.value = palette.onSurface.value
    mutablePalette.onError.value = palette.onError.value
    mutablePalette.isLightTheme.value = palette.isLightTheme.value
}
