/*
 * Draws the offline home screen's title bar with the translated screen title and the given content
 * and background colours, passing null for onBack.
 */
package com.prirero.android.offline

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import o.titleTopBar
import o.Translator

@Composable
internal fun TitleContent(translator: Translator, contentColor: Color, backgroundColor: Color) {
    titleTopBar(
        translator.translate("offline.home.screen_title"),
        backgroundColor = backgroundColor,
        contentColor = contentColor,
        onBack = null,
    )
}
