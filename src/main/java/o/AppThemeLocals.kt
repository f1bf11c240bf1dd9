package o

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper

/** The colours of the app's Compose screens: text and icons (foreground) over the bars' background. */
class AppColors(val foreground: Color, val background: Color)

/** The event's theme, as the Compose screens read it. */
val LocalThemeHelper = staticCompositionLocalOf<ThemeHelper> { ThemeHelper.getInstance() }

/** The contrast mode (default, light, dark) the screens draw in. */
val LocalContrastModeHelper = staticCompositionLocalOf<ContrastModeHelper> { AppServices.contrastModeHelper }

/** The navigation bar's colours of the event's theme. */
val LocalAppColors = staticCompositionLocalOf {
    val theme = ThemeHelper.getInstance()
    AppColors(Color(theme.navigationBarTitleColor()), Color(theme.navigationBarBackgroundColor()))
}

/** The app's container, handed to the composables of a screen. */
val LocalDependencies = staticCompositionLocalOf<app.Injection> { app.Injection }
