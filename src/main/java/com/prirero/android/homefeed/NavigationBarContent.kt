/*
 * Composable content that shows a floating action button only when a navigation bar action is
 * present. Clicking it runs that action, and its background comes from the theme's navigation_bar
 * background_color setting. With no action it emits nothing.
 */
package com.prirero.android.homefeed

import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.actions.NavigationBarAction
import kotlin.jvm.internal.Lambda
import lib.ActionButtons
import lib.FabContent
import androidx.compose.ui.graphics.Color as UiColor
import androidx.compose.runtime.Composer as UiComposer

internal class NavigationBarContent(
    private val action: NavigationBarAction?,
    private val fragment: HomeFeedComposeFragment
) : Lambda<Unit>(2), Function2<UiComposer, Int, Unit> {
    override fun invoke(composer: UiComposer, flags: Int) {
        // Skips when the flags under mask 0xb equal 2 and the composer can skip.
        if ((flags and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val currentAction = action
            if (currentAction != null) {
                val host = fragment
                val onClick: () -> Unit = NavigationActionClick(host, currentAction)
                val themeHelper: ThemeHelper = host.themeHelper
                // The color is parsed from the theme text with -1 as the fallback argument, then
                // shifted into the upper 32 bits to form the color value.
                val backgroundColor = UiColor.of(
                    themeHelper.parseColor(
                        themeHelper.themeSettings().getDefault().path("navigation_bar").path("background_color").asText(),
                        -1
                    ).toULong() shl 32
                )
                ActionButtons.floatingButton(
                    onClick, null, null, null, backgroundColor,
                    0L, null, FabContent.icon(), composer, 12582912, 110
                )
            }
        }
    }
}
