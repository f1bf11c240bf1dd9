/*
 * Draws a tab's icon from its resource, tinted with the palette's navigation bar colour.
 */
package com.prirero.android.universalcapture.ui.container

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.prirero.android.universalcapture.ui.UniversalCaptureTab
import o.AppColorPalette

@Composable
internal fun TabIconContent(tab: UniversalCaptureTab, primaryColor: AppColorPalette) {
    // The null content description gives the icon no accessibility label.
    Icon(painterResource(tab.iconRes), null, tint = primaryColor.navigationBarBackground)
}
