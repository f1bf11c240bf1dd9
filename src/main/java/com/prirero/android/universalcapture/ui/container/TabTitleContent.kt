/*
 * Renders a tab's translated title on a single line, ellipsised when too long, coloured by theme
 * and selection state.
 */
package com.prirero.android.universalcapture.ui.container

import androidx.compose.foundation.layout.Box
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import app.TranslationProvider
import com.prirero.android.universalcapture.ui.UniversalCaptureTab
import o.AppColorPalette

@Composable
internal fun TabTitleContent(
    translator: TranslationProvider,
    tab: UniversalCaptureTab,
    darkTheme: Boolean,
    primaryColor: AppColorPalette,
    selected: Boolean
) {
    Box {
        // Dark theme always uses the primary text colour and ignores selection; light theme shows
        // the selected tab in the navigation bar colour and dims the others to 60% alpha.
        val color = if (darkTheme) {
            primaryColor.primaryText
        } else {
            if (selected) {
                primaryColor.navigationBarBackground
            } else {
                primaryColor.primaryText.copy(alpha = 0.6f)
            }
        }
        Text(translator.translate(tab.key), color = color, overflow = TextOverflow.Ellipsis, maxLines = 1)
    }
}
