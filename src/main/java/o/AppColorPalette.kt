/*
 * Holds twelve Compose colors for the app's surfaces, text and accents, and builds them in two
 * ways during composition. The standard palette combines several sources: the navigation bar color
 * from the current theme, the primary color from Themer, two accents consumed from the
 * accentColors composition local, and fixed ARGB constants. The contrast-mode palette keeps those
 * first four sources but takes most backgrounds and text colors from the contrastModeHelper
 * composition local. Each factory opens a replaceable group on the given Composer and must close
 * it before returning. Equality and hashing read every field.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package o

import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color

/**
 * separator and secondaryBackground are vars, and equals and hashCode read them, so reassigning
 * either one changes both results for an existing palette.
 */
class AppColorPalette(
    val navigationBarBackground: Color,
    val themeColor: Color,
    val background: Color,
    val accentPrimary: Color,
    val accentSecondary: Color,
    val tertiaryBackground: Color,
    val quaternaryBackground: Color,
    val primaryText: Color,
    val secondaryText: Color,
    var separator: Color,
    var secondaryBackground: Color,
    val emphasisForeground: Color,
) {
    /**
     * Labels follow declaration order, and each value goes through Color.toString instead of
     * printing the raw packed value.
     */
    override fun toString(): String {
        return StringBuilder().append("clearEncryptedKeyset(findIgnoreUnknownProperties=")
            .append(navigationBarBackground.toString())
            .append(", BuiltInFictitiousFunctionClassFactory=")
            .append(themeColor.toString()).append(", accessconstructMessage=")
            .append(background.toString()).append(", updateHead=")
            .append(accentPrimary.toString())
            .append(", OverwritingInputMerger=").append(accentSecondary.toString())
            .append(", toViewConnectivity=").append(tertiaryBackground.toString())
            .append(", setIconSize=").append(quaternaryBackground.toString())
            .append(", removeAppearanceStreamGenerator=")
            .append(primaryText.toString())
            .append(", onScreenBlur=").append(secondaryText.toString())
            .append(", ProtoBufTypeBuilder=")
            .append(separator.toString())
            .append(", native_onBookmarkMouseUpEvent=")
            .append(secondaryBackground.toString()).append(", effectTypeIsVoIP=")
            .append(emphasisForeground.toString()).append(')')
            .toString()
    }

    /**
     * Folds the fields with multiplier 31 in declaration order, so order matters: for two fields
     * hashing to 1 and 2 the result is 1 * 31 + 2 = 33. Int overflow wraps silently.
     */
    override fun hashCode(): Int {
        var result = navigationBarBackground.hashCode()
        result = result * 31 + themeColor.hashCode()
        result = result * 31 + background.hashCode()
        result = result * 31 + accentPrimary.hashCode()
        result = result * 31 + accentSecondary.hashCode()
        result = result * 31 + tertiaryBackground.hashCode()
        result = result * 31 + quaternaryBackground.hashCode()
        result = result * 31 + primaryText.hashCode()
        result = result * 31 + secondaryText.hashCode()
        result = result * 31 + separator.hashCode()
        result = result * 31 + secondaryBackground.hashCode()
        result = result * 31 + emphasisForeground.hashCode()
        return result
    }

    /**
     * All twelve fields must match as Colors, and the first mismatch returns false.
     */
    override fun equals(other: Any?): Boolean {
        // The same instance short-circuits before any field is compared.
        if (this === other) {
            return true
        }
        // The class is final, so this check accepts only AppColorPalette itself and never a
        // subtype.
        if (other !is AppColorPalette) {
            return false
        }
        if (navigationBarBackground != other.navigationBarBackground) {
            return false
        }
        if (themeColor != other.themeColor) {
            return false
        }
        if (background != other.background) {
            return false
        }
        if (accentPrimary != other.accentPrimary) {
            return false
        }
        if (accentSecondary != other.accentSecondary) {
            return false
        }
        if (tertiaryBackground != other.tertiaryBackground) {
            return false
        }
        if (quaternaryBackground != other.quaternaryBackground) {
            return false
        }
        if (primaryText != other.primaryText) {
            return false
        }
        if (secondaryText != other.secondaryText) {
            return false
        }
        if (separator != other.separator) {
            return false
        }
        if (secondaryBackground != other.secondaryBackground) {
            return false
        }
        if (emphasisForeground != other.emphasisForeground) {
            return false
        }
        return true
    }

    /**
     * Both factories take the current Composer and must be called from inside a composition,
     * because they consume composition locals.
     */
    companion object {
        // Color values are packed with the ARGB int in the upper 32 bits.
        fun standardPalette(composer: Composer): AppColorPalette {
            // Every path from here must reach endReplaceableGroup, so the group stays balanced in
            // the composer's slot table.
            composer.startReplaceableGroup(1911251783)
            // Reads the value provided for accentColors at this point in the composition.
            val accentPrimary = composer.consume(accentColors).primary()
            val accentSecondary = composer.consume(accentColors).secondary()
            val helper = ThemeHelper.getInstance()
            // Reads the text at navigation_bar / background_color in the current theme's default
            // section and parses it to an ARGB int before packing it.
            val navigationBarBackground = Color((helper.parseColor(helper.currentTheme()
                .getDefault().path("navigation_bar").path("background_color").asText(), -1).toULong() shl 32))
            // Int.toULong sign-extends, but shl 32 pushes those high bits out. For example, -1
            // becomes 0xFFFFFFFFFFFFFFFF and then 0xFFFFFFFF00000000, which leaves the ARGB int in
            // the upper half and zeros below.
            val themeColor = Color((Themer.getPrimaryColor().toULong() shl 32))
            // The standard palette uses a fixed white here, where the contrast-mode palette reads
            // Background3.
            val tertiaryBackground = Color.White
            // The mask keeps only the low 32 bits of the literal, and the shift moves them into
            // the upper half that Color reads as ARGB.
            val quaternaryBackground = Color(((4294440951L.toULong() and 0xffffffffUL) shl 32))
            val primaryText = Color(((4279769370L.toULong() and 0xffffffffUL) shl 32))
            val secondaryText = Color(((4286414978L.toULong() and 0xffffffffUL) shl 32))
            // separator and secondaryBackground share the same constant in this palette.
            val separator = Color(((4292730333L.toULong() and 0xffffffffUL) shl 32))
            val background = Color(((4294177779L.toULong() and 0xffffffffUL) shl 32))
            val secondaryBackground = Color(((4292730333L.toULong() and 0xffffffffUL) shl 32))
            // emphasisForeground reuses the primaryText constant.
            val emphasisForeground = Color(((4279769370L.toULong() and 0xffffffffUL) shl 32))
            val palette = AppColorPalette(navigationBarBackground, themeColor, background, accentPrimary,
                accentSecondary, tertiaryBackground, quaternaryBackground, primaryText, secondaryText,
                separator, secondaryBackground, emphasisForeground)
            // Closes the group opened above, before the palette is returned.
            composer.endReplaceableGroup()
            return palette
        }

        fun contrastModePalette(composer: Composer): AppColorPalette {
            // This group key differs from the one in standardPalette, so each factory keeps its
            // own group.
            composer.startReplaceableGroup(-1251763189)
            val helper = ThemeHelper.getInstance()
            val navigationBarBackground = Color((helper.parseColor(helper.currentTheme()
                .getDefault().path("navigation_bar").path("background_color").asText(), -1).toULong() shl 32))
            val themeColor = Color((Themer.getPrimaryColor().toULong() shl 32))
            val accentPrimary = composer.consume(accentColors).primary()
            val accentSecondary = composer.consume(accentColors).secondary()
            // Each helper lookup returns an ARGB int, which is packed into a Color the same way as
            // the theme colors.
            val tertiaryBackground = Color((composer.consume(contrastModeHelper)
                .colorOrDefault(ContrastModeColor.Background3).toULong() shl 32))
            val quaternaryBackground = Color((composer.consume(contrastModeHelper)
                .colorOrDefault(ContrastModeColor.Background4).toULong() shl 32))
            val primaryText = Color((composer.consume(contrastModeHelper)
                .colorOrDefault(ContrastModeColor.Foreground1).toULong() shl 32))
            val secondaryText = Color((composer.consume(contrastModeHelper)
                .colorOrDefault(ContrastModeColor.Foreground2).toULong() shl 32))
            // separator is the only slot filled from a fixed constant in this palette.
            val separator = Color(((4281348918L.toULong() and 0xffffffffUL) shl 32))
            val background = Color((composer.consume(contrastModeHelper)
                .colorOrDefault(ContrastModeColor.Background1).toULong() shl 32))
            val secondaryBackground = Color((composer.consume(contrastModeHelper)
                .colorOrDefault(ContrastModeColor.Background2).toULong() shl 32))
            // Reads Foreground1 again, so emphasisForeground matches primaryText.
            val emphasisForeground = Color((composer.consume(contrastModeHelper)
                .colorOrDefault(ContrastModeColor.Foreground1).toULong() shl 32))
            val palette = AppColorPalette(navigationBarBackground, themeColor, background, accentPrimary,
                accentSecondary, tertiaryBackground, quaternaryBackground, primaryText, secondaryText,
                separator, secondaryBackground, emphasisForeground)
            composer.endReplaceableGroup()
            return palette
        }
    }
}
