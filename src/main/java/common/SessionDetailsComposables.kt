package common

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.TextUnit
import androidx.navigation.Navigation
import o.ThemeColorProvider
import o.ThemeColors

/** The theme's colours the Compose screens read, with the contrast mode's. */
val LocalThemeColors = staticCompositionLocalOf<ThemeColors> { ThemeColorProvider() }

/** The session details' top bar: no title, the theme's navigation bar colours (the contrast mode's when it is on), a back arrow that navigates up. */
@Composable
fun SessionDetailsHeader() {
    val view = LocalView.current
    val colors = LocalThemeColors.current
    NavigationTopBar("", colors.getNavigationBarFallbackColor(), colors.getPrimaryNavigationBarColor()) { Navigation.findNavController(view).navigateUp() }
}

/** Text given as HTML (a session's description). */
@Composable
fun HtmlText(text: String, color: Color, fontSize: TextUnit) {
    Text(AnnotatedString.fromHtml(text), color = color, fontSize = fontSize)
}
