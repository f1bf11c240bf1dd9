package o

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.MissingNode
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer

/** The colours and text styles of the menu's rows, read from a row's theme node as Themer reads them for views. */
class ThemeCollection {
    /** Element [name]'s font colour (the contrast colour [color] wins) and font size. */
    fun textStyle(name: String, node: JsonNode, color: ContrastModeColor): TextStyle {
        val element = node.path(name)
        val size = if (element.has("font_size")) element.path("font_size").floatValue().sp else TextUnit.Unspecified
        return TextStyle(color = colorOf(node, name, color), fontSize = size)
    }

    fun colorOf(node: JsonNode, name: String, color: ContrastModeColor): Color = Color(Themer.getColor(name, node, color))

    /** Element [name]'s font colour, when the theme gives one. */
    fun colorOrNull(node: JsonNode, name: String): Color? =
        ThemeHelper.getInstance().parseColorOrNull(node.path(name).path("font_color").asText(null))?.let { Color(it) }

    /** Element [name]'s background colour, else the theme's primary colour. */
    fun backgroundColorOf(name: String, node: JsonNode): Color =
        Color(ThemeHelper.getInstance().parseColorOrNull(node.path(name).path("background_color").asText(null)) ?: Themer.getPrimaryColor())
}

/** The rows' colours and text styles. */
val LocalThemeCollection = staticCompositionLocalOf { ThemeCollection() }

/** The theme node of the screen's nav, which the rows' themes are looked up in. */
val LocalJsonNodeTheme = staticCompositionLocalOf<JsonNode> { MissingNode.getInstance() }
