package com.prirero.android.offline

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import o.titleTopBar
import o.Translator

@Composable
internal fun TitleContent(colors: Translator, pusherApp: Color, sandboxDrawable: Color) {
    titleTopBar(
        colors.translate("offline.home.screen_title"),
        backgroundColor = sandboxDrawable,
        contentColor = pusherApp,
        onBack = null,
    )
}
