package common

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.TextUnit
import androidx.navigation.Navigation
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import o.LocalAppColors

/** The theme's colours for the Compose screens; in the contrast (dark or light) appearance its colours win. */
class ThemeColorValues(private val contrastMode: ContrastModeHelper = AppServices.contrastModeHelper) {
    val primaryColor: Color get() = Color(Themer.getPrimaryColor())
    val secondaryColor: Color get() = Color(Themer.getAccentColor())
    val isDark: Boolean get() = contrastMode.appearance == ContrastModeHelper.Appearance.Dark

    /** [color]'s contrast colour when [inContrastMode] and the contrast appearance is on, else [default]. */
    fun resolveColor(default: Color, color: ContrastModeColor, inContrastMode: Boolean): Color =
        if (inContrastMode && contrastMode.isCustomAppearance) Color(contrastMode.colorOrDefault(color, default.toArgb())) else default
}

val LocalThemeColors = staticCompositionLocalOf { ThemeColorValues() }

/** The session details' top bar: no title, the theme's bar colours, a back arrow that navigates up. */
@Composable
fun SessionDetailsHeader() {
    val view = LocalView.current
    val colors = LocalAppColors.current
    NavigationTopBar("", colors.background, colors.foreground) { Navigation.findNavController(view).navigateUp() }
}

/** Text given as HTML (a session's description). */
@Composable
fun HtmlText(text: String, color: Color, fontSize: TextUnit) {
    Text(AnnotatedString.fromHtml(text), color = color, fontSize = fontSize)
}
