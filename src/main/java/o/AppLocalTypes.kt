package o

import androidx.compose.ui.graphics.Color
import com.prirero.android.helpers.ThemeHelper

// The types of AppLocals' locals.

/** The event's bar colours (the accents of o.AppColorPalette's palettes, a top bar's background and content): the navigation bar's background and title. */
class AccentColors {
    fun primary(): Color = Color(ThemeHelper.getInstance().navigationBarBackgroundColor())

    fun secondary(): Color = Color(ThemeHelper.getInstance().navigationBarTitleColor())
}

/** The app-bar behaviour and permission locals' types: no built screen provides or reads them, so they carry no members. */
interface AppBarLayoutBehavior

class LottieItemAnimation : AppBarLayoutBehavior

interface PermissionCollection

fun emptyPermissionCollection(): PermissionCollection = object : PermissionCollection {}
