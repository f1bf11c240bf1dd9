@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package o

import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper

/**
 * Holds twelve packed colors. The var fields separator and secondaryBackground feed equals and
 * hashCode, so changing them after the palette is stored in a hash-based collection leaves it
 * under a stale hash.
 */
internal class AppColorPalette(
    val navigationBarBackground: Long,
    val themeColor: Long,
    val background: Long,
    val accentPrimary: Long,
    val accentSecondary: Long,
    val tertiaryBackground: Long,
    val quaternaryBackground: Long,
    val primaryText: Long,
    val secondaryText: Long,
    var separator: Long,
    var secondaryBackground: Long,
    val emphasisForeground: Long,
) {
    /**
     * Labels follow declaration order, and each value goes through ColorValue.describe instead of
     * printing the raw Long.
     */
    override fun toString(): String {
        return StringBuilder().append("clearEncryptedKeyset(findIgnoreUnknownProperties=")
            .append(ColorValue.describe(navigationBarBackground))
            .append(", BuiltInFictitiousFunctionClassFactory=")
            .append(ColorValue.describe(themeColor)).append(", accessconstructMessage=")
            .append(ColorValue.describe(background)).append(", updateHead=")
            .append(ColorValue.describe(accentPrimary))
            .append(", OverwritingInputMerger=").append(ColorValue.describe(accentSecondary))
            .append(", toViewConnectivity=").append(ColorValue.describe(tertiaryBackground))
            .append(", setIconSize=").append(ColorValue.describe(quaternaryBackground))
            .append(", removeAppearanceStreamGenerator=")
            .append(ColorValue.describe(primaryText))
            .append(", onScreenBlur=").append(ColorValue.describe(secondaryText))
            .append(", ProtoBufTypeBuilder=")
            .append(ColorValue.describe(separator))
            .append(", native_onBookmarkMouseUpEvent=")
            .append(ColorValue.describe(secondaryBackground)).append(", effectTypeIsVoIP=")
            .append(ColorValue.describe(emphasisForeground)).append(')')
            .toString()
    }

    /**
     * Uses the same twelve fields as equals, in declaration order. A field added to one of the two
     * must be added to the other.
     */
    override fun hashCode(): Int {
        var result = ColorValue.hash(navigationBarBackground)
        result = result * 31 + ColorValue.hash(themeColor)
        result = result * 31 + ColorValue.hash(background)
        result = result * 31 + ColorValue.hash(accentPrimary)
        result = result * 31 + ColorValue.hash(accentSecondary)
        result = result * 31 + ColorValue.hash(tertiaryBackground)
        result = result * 31 + ColorValue.hash(quaternaryBackground)
        result = result * 31 + ColorValue.hash(primaryText)
        result = result * 31 + ColorValue.hash(secondaryText)
        result = result * 31 + ColorValue.hash(separator)
        result = result * 31 + ColorValue.hash(secondaryBackground)
        result = result * 31 + ColorValue.hash(emphasisForeground)
        return result
    }

    /**
     * All twelve fields must match through ColorValue.equal, and the first mismatch returns false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AppColorPalette) {
            return false
        }
        if (!ColorValue.equal(navigationBarBackground, other.navigationBarBackground)) {
            return false
        }
        if (!ColorValue.equal(themeColor, other.themeColor)) {
            return false
        }
        if (!ColorValue.equal(background, other.background)) {
            return false
        }
        if (!ColorValue.equal(accentPrimary, other.accentPrimary)) {
            return false
        }
        if (!ColorValue.equal(accentSecondary, other.accentSecondary)) {
            return false
        }
        if (!ColorValue.equal(tertiaryBackground, other.tertiaryBackground)) {
            return false
        }
        if (!ColorValue.equal(quaternaryBackground, other.quaternaryBackground)) {
            return false
        }
        if (!ColorValue.equal(primaryText, other.primaryText)) {
            return false
        }
        if (!ColorValue.equal(secondaryText, other.secondaryText)) {
            return false
        }
        if (!ColorValue.equal(separator, other.separator)) {
            return false
        }
        if (!ColorValue.equal(secondaryBackground, other.secondaryBackground)) {
            return false
        }
        if (!ColorValue.equal(emphasisForeground, other.emphasisForeground)) {
            return false
        }
        return true
    }

    companion object {
        // Color values are packed with the ARGB int in the upper 32 bits.
        fun standardPalette(composer: UiComposer): AppColorPalette {
            // This key must differ from the one in contrastModePalette, and every path must reach
            // the endGroup below before returning.
            composer.startReplaceableGroup(1911251783)
            // The accent local is consumed once per accent and not cached between the two reads.
            val accentPrimary = (composer.consume(AppLocals.accentColors()) as AccentColors).primary()
            val accentSecondary = (composer.consume(AppLocals.accentColors()) as AccentColors).secondary()
            val helper = ThemeHelper.getInstance()
            // Int.toULong sign-extends, and the shift then drops the extension. For example, -1,
            // the second argument here, packs to 0xFFFFFFFF00000000.
            val navigationBarBackground = ColorValue.of((helper.parseColor(helper.getTheme()
                .getDefault().path("navigation_bar").path("background_color").asText(), -1).toULong() shl 32).toLong())
            val themeColor = ColorValue.of((ThemeHelper.getInstance().getPrimaryColor().toULong() shl 32).toLong())
            val tertiaryBackground = ColorValue.defaultColor()
            // The mask keeps only the low 32 bits of the Long constant before the shift, so bits
            // above 32 can never spill into the packed value.
            val quaternaryBackground = ColorValue.of(((4294440951L.toULong() and 0xffffffffUL) shl 32).toLong())
            val primaryText = ColorValue.of(((4279769370L.toULong() and 0xffffffffUL) shl 32).toLong())
            val secondaryText = ColorValue.of(((4286414978L.toULong() and 0xffffffffUL) shl 32).toLong())
            val separator = ColorValue.of(((4292730333L.toULong() and 0xffffffffUL) shl 32).toLong())
            // The background constant is distinct, but separator and secondaryBackground share one
            // constant, as do primaryText and emphasisForeground.
            val background = ColorValue.of(((4294177779L.toULong() and 0xffffffffUL) shl 32).toLong())
            val secondaryBackground = ColorValue.of(((4292730333L.toULong() and 0xffffffffUL) shl 32).toLong())
            val emphasisForeground = ColorValue.of(((4279769370L.toULong() and 0xffffffffUL) shl 32).toLong())
            val palette = AppColorPalette(navigationBarBackground, themeColor, background, accentPrimary,
                accentSecondary, tertiaryBackground, quaternaryBackground, primaryText, secondaryText,
                separator, secondaryBackground, emphasisForeground)
            // Closes the group opened above, and must run before the palette is returned.
            composer.endReplaceableGroup()
            return palette
        }

        /**
         * Keeps the navigation bar, theme and accent sources of standardPalette, and takes most
         * other colors from the ContrastModeHelper local.
         */
        fun contrastModePalette(composer: UiComposer): AppColorPalette {
            composer.startReplaceableGroup(-1251763189)
            val helper = ThemeHelper.getInstance()
            val navigationBarBackground = ColorValue.of((helper.parseColor(helper.getTheme()
                .getDefault().path("navigation_bar").path("background_color").asText(), -1).toULong() shl 32).toLong())
            val themeColor = ColorValue.of((ThemeHelper.getInstance().getPrimaryColor().toULong() shl 32).toLong())
            val accentPrimary = (composer.consume(AppLocals.accentColors()) as AccentColors).primary()
            val accentSecondary = (composer.consume(AppLocals.accentColors()) as AccentColors).secondary()
            // Each helper color is an Int packed the same way as the theme colors, so negative
            // ARGB ints keep their bit pattern in the upper half.
            val tertiaryBackground = ColorValue.of(((composer.consume(AppLocals.contrastModeHelper()) as ContrastModeHelper)
                .getColor(ContrastModeColor.Background3).toULong() shl 32).toLong())
            val quaternaryBackground = ColorValue.of(((composer.consume(AppLocals.contrastModeHelper()) as ContrastModeHelper)
                .getColor(ContrastModeColor.Background4).toULong() shl 32).toLong())
            val primaryText = ColorValue.of(((composer.consume(AppLocals.contrastModeHelper()) as ContrastModeHelper)
                .getColor(ContrastModeColor.Foreground1).toULong() shl 32).toLong())
            val secondaryText = ColorValue.of(((composer.consume(AppLocals.contrastModeHelper()) as ContrastModeHelper)
                .getColor(ContrastModeColor.Foreground2).toULong() shl 32).toLong())
            // Unlike its neighbours, the separator is a fixed constant and ignores the contrast
            // helper.
            val separator = ColorValue.of(((4281348918L.toULong() and 0xffffffffUL) shl 32).toLong())
            val background = ColorValue.of(((composer.consume(AppLocals.contrastModeHelper()) as ContrastModeHelper)
                .getColor(ContrastModeColor.Background1).toULong() shl 32).toLong())
            val secondaryBackground = ColorValue.of(((composer.consume(AppLocals.contrastModeHelper()) as ContrastModeHelper)
                .getColor(ContrastModeColor.Background2).toULong() shl 32).toLong())
            // Reads Foreground1 again, so emphasisForeground always equals primaryText in this
            // palette.
            val emphasisForeground = ColorValue.of(((composer.consume(AppLocals.contrastModeHelper()) as ContrastModeHelper)
                .getColor(ContrastModeColor.Foreground1).toULong() shl 32).toLong())
            val palette = AppColorPalette(navigationBarBackground, themeColor, background, accentPrimary,
                accentSecondary, tertiaryBackground, quaternaryBackground, primaryText, secondaryText,
                separator, secondaryBackground, emphasisForeground)
            composer.endReplaceableGroup()
            return palette
        }
    }
}
