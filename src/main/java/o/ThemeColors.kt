package o

import androidx.compose.ui.graphics.Color
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import androidx.compose.ui.text.TextStyle

/** The theme's colours and text styles as the Compose screens read them (common.LocalThemeColors); o.ThemeColorProvider gives them. */
interface ThemeColors {
    fun getPrimaryNavigationBarColor(): Color
    fun getSecondaryNavigationBarColor(): Color
    fun textStyleFor(name: String, node: JsonNode, contrastModeColor: ContrastModeColor): TextStyle
    fun colorFor(node: JsonNode, name: String, contrastModeColor: ContrastModeColor): Color
    fun defaultColorFor(name: String, node: JsonNode): Color
    fun colorSpecFor(node: JsonNode, name: String): Color?
    fun resolveColor(color: Color, contrastModeColor: ContrastModeColor, enforceContrast: Boolean): Color
    fun isContrastModeEnabled(): Boolean
    fun getNavigationBarFallbackColor(): Color

    /** The theme's primary and accent colours; the contrast primary colour when the contrast appearance is on. */
    val primaryColor: Color get() = Color(Themer.getPrimaryColor())
    val secondaryColor: Color get() = Color(Themer.getAccentColor())
    val isDark: Boolean get() = AppServices.contrastModeHelper.appearance == ContrastModeHelper.Appearance.Dark
}
