package o

import androidx.compose.ui.graphics.Color
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer

/** The theme's colours and text styles as the Compose screens read them (common.LocalThemeColors); o.ThemeColorProvider gives them. */
interface ThemeColors {
    fun getPrimaryNavigationBarColor(): AnimatableValue
    fun getSecondaryNavigationBarColor(): AnimatableValue
    fun textStyleFor(name: String, node: JsonNode, colorInversion: ContrastModeColor): AnnotatedText
    fun colorFor(node: JsonNode, name: String, invert: ContrastModeColor): AnimatableValue
    fun defaultColorFor(name: String, node: JsonNode): AnimatableValue
    fun colorSpecFor(node: JsonNode, name: String): AnimatableValue?
    fun resolveColor(color: AnimatableValue, contrastModeColor: ContrastModeColor, enforceContrast: Boolean): AnimatableValue
    fun isContrastModeEnabled(): Boolean
    fun getNavigationBarFallbackColor(): AnimatableValue

    /** The theme's primary and accent colours; the contrast primary colour when the contrast appearance is on. */
    val primaryColor: Color get() = Color(Themer.getPrimaryColor())
    val secondaryColor: Color get() = Color(Themer.getAccentColor())
    val isDark: Boolean get() = AppServices.contrastModeHelper.appearance == ContrastModeHelper.Appearance.Dark
}
