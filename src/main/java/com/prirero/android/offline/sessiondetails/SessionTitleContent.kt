/*
 * Draws the title bar with the two given colors and a back action. The click lambda captures the
 * fragment and navigates up through its NavController. The bar is skipped when the changed mask
 * and the composer permit it.
 */
package com.prirero.android.offline.sessiondetails

import androidx.navigation.fragment.NavHostFragment
import kotlin.Unit
import kotlin.jvm.functions.Function2
import repackaged.ColorSpec
import androidx.compose.runtime.Composer
import repackaged.TitleBar

internal class SessionTitleContent(
    private val colorA: Long,
    private val colorB: Long,
    private val fragment: SessionDetailsFragment
) : Function2<Composer, Int, Unit> {
    override fun invoke(obj: Composer, changed: Int) {
        if (changed and 11 == 2 && obj.canSkip())
            obj.skipToGroupEnd()
        else
            TitleBar.render(
                "",
                ColorSpec.box(this.colorA),
                ColorSpec.box(this.colorB),
                {
                    val viewModel = this.fragment
                    // findNavController throws IllegalStateException when no NavController can be
                    // found for the fragment, so the click must happen while the fragment is
                    // inside a navigation host.
                    NavHostFragment.findNavController(viewModel).navigateUp()
                    Unit
                },
                0.0f,
                null,
                null,
                obj,
                6,
                112
            )
    }
}
