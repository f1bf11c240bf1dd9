package com.prirero.android.offline

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import o.TopBarTitle
import o.Translator

@Composable
internal fun TitleContent(colors: Translator, pusherApp: Color, sandboxDrawable: Color) {
    TopBarTitle(
        colors.translate("offline.home.screen_title"),
        pusherApp,
        sandboxDrawable,
        null,
    )
}
