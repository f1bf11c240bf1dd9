package o

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import com.prirero.android.helpers.ThemeHelper

/** The colours of the app's Compose screens: text and icons (foreground) over the bars' background, and an accent. */
class AppColors(val foreground: Color, val background: Color, val accent: Color = foreground) {
    companion object {
        /** Dark text on a light page, the event's bar colour as accent. */
        fun light() = AppColors(Color.Black, Color.White, Color(ThemeHelper.getInstance().navigationBarBackgroundColor()))

        /** Light text on a dark page, the event's bar colour as accent. */
        fun dark() = AppColors(Color.White, Color(0xFF121212), Color(ThemeHelper.getInstance().navigationBarBackgroundColor()))
    }
}

/** The navigation bar's colours of the event's theme. */
val LocalAppColors = staticCompositionLocalOf {
    val theme = ThemeHelper.getInstance()
    AppColors(Color(theme.navigationBarTitleColor()), Color(theme.navigationBarBackgroundColor()))
}

/** The app's container, handed to the composables of a screen. */
val LocalDependencies = staticCompositionLocalOf<app.Injection> { app.Injection }
