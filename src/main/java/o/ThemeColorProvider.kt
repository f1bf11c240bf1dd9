/*
 * Supplies Compose colors and text styles from JSON theme nodes and switches to contrast-mode
 * colors whenever ContrastModeHelper reports an appearance other than Default. Colors come from
 * Themer, ThemeHelper or ContrastModeHelper as ARGB ints, and each one is packed into a Compose
 * Color by shifting the int into the upper 32 bits. The helpers are captured once per instance,
 * but the appearance is read again on every call.
 */
package o

import android.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import androidx.compose.ui.text.TextStyle

/**
 * 处理为了支持高对比度模式的颜色信息。
 */
class ThemeColorProvider : ThemeColors {

    private val themeHelper = ThemeHelper.getInstance()
    private val contrastModeHelper = AppServices.contrastModeHelper

    /**
     * In contrast mode the Primary color is used, with black as the fallback; otherwise the title
     * font_color under navigation_bar in the current theme's default section is parsed, with white
     * as the fallback.
     */
    private fun getNavigationBarColor(): androidx.compose.ui.graphics.Color {
        val navigationBarNode = themeHelper.currentTheme().getDefault().path("navigation_bar")
        val isContrastMode = (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default)
        val color = if (isContrastMode) {
            contrastModeHelper.colorOrDefault(ContrastModeColor.Primary, Color.BLACK)
        } else {
            themeHelper.parseColor(navigationBarNode.path("title").path("font_color").asText(), Color.WHITE)
        }
        // Packing example: black 0xFF000000 becomes 0xFF000000_00000000; the shift drops the
        // sign-extended upper bits from toULong, and the zero low bits mark the value as sRGB in
        // Compose.
        return androidx.compose.ui.graphics.Color(color.toULong() shl 32)
    }

    /**
     * Primary and secondary return the same title color.
     */
    override fun getPrimaryNavigationBarColor() = getNavigationBarColor()
    override fun getSecondaryNavigationBarColor() = getNavigationBarColor()

    override fun textStyleFor(name: String, node: JsonNode, contrastModeColor: ContrastModeColor): TextStyle {
        val style = Themer.findNode(name, node)
        // The font size in sp, unspecified when the theme gives none
        val size = Themer.numberOf(style)?.toFloat()?.sp ?: TextUnit.Unspecified
        // Themer.getColor gets a null name here, whereas colorFor passes the caller's name.
        val color = androidx.compose.ui.graphics.Color(Themer.getColor(null, style, contrastModeColor).toULong() shl 32)
        return TextStyle(color, size)
    }

    override fun colorFor(node: JsonNode, name: String, contrastModeColor: ContrastModeColor): androidx.compose.ui.graphics.Color {
        return androidx.compose.ui.graphics.Color(Themer.getColor(name, node, contrastModeColor).toULong() shl 32)
    }

    override fun defaultColorFor(name: String, node: JsonNode): androidx.compose.ui.graphics.Color {
        return androidx.compose.ui.graphics.Color(Themer.colorOf(name, node).toULong() shl 32)
    }

    override fun colorSpecFor(node: JsonNode, name: String): androidx.compose.ui.graphics.Color? {
        // Returns null when Themer finds no number for the name; otherwise the number is narrowed
        // with toInt before packing.
        return Themer.colorNumberOf(name, node)?.let {
            androidx.compose.ui.graphics.Color(it.toInt().toULong() shl 32)
        }
    }

    override fun resolveColor(color: androidx.compose.ui.graphics.Color, contrastModeColor: ContrastModeColor, enforceContrast: Boolean): androidx.compose.ui.graphics.Color {
        // Any non-Default appearance without enforceContrast, or Dark with enforceContrast, gives
        // the contrast color. Default always keeps the given color, and so does a non-Dark,
        // non-Default appearance when enforceContrast is true.
        return if ((contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default && !enforceContrast) ||
                contrastModeHelper.appearance == ContrastModeHelper.Appearance.Dark && enforceContrast
        ) {
            androidx.compose.ui.graphics.Color(contrastModeHelper.colorOrDefault(contrastModeColor).toULong() shl 32)
        } else {
            color
        }
    }

    override fun isContrastModeEnabled() = contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default

    /**
     * Follows the same pattern as getNavigationBarColor, but reads Background3 and
     * background_color, with white as the fallback in both branches.
     */
    override fun getNavigationBarFallbackColor(): androidx.compose.ui.graphics.Color {
        val navigationBarNode = themeHelper.currentTheme().getDefault().path("navigation_bar")
        val isContrastMode = (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default)
        val color = if (isContrastMode) {
            contrastModeHelper.colorOrDefault(ContrastModeColor.Background3, Color.WHITE)
        } else {
            themeHelper.parseColor(navigationBarNode.path("background_color").asText(), Color.WHITE)
        }
        return androidx.compose.ui.graphics.Color(color.toULong() shl 32)
    }
}
