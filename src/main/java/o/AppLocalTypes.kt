package o

import androidx.compose.ui.graphics.Color
import com.prirero.android.helpers.Themer

// The types of AppLocals' locals that stand nowhere else.

/** The theme's two accents that the palettes of o.AppColorPalette take: its primary and accent colours. */
class AccentColors {
    fun primary(): Color = Color(Themer.getPrimaryColor())

    fun secondary(): Color = Color(Themer.getAccentColor())
}

/** The app-bar behaviour and permission locals' types: no built screen provides or reads them, so they carry no members. */
interface AppBarLayoutBehavior

class LottieItemAnimation : AppBarLayoutBehavior

interface PermissionCollection

fun processProductResult(): PermissionCollection = object : PermissionCollection {}
