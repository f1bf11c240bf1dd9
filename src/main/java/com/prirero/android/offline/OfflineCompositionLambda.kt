/*
 * Composes a Scaffold whose background colour depends on flag, with a remembered top-bar lambda
 * and a remembered content lambda. The constructor values are only passed down: strings and the
 * first two colours go to OfflineTopBarLambda, while the list state, flag, strings, last two
 * colours, fragment and view go to OfflineContentLambda.
 */
package com.prirero.android.offline

import o.BannerView
import common.Colors
import o.ComposableLambdaHelper
import common.Composer
import common.ListState
import common.ScaffoldComposable
import common.StringResources

internal class OfflineCompositionLambda(
    private val flag: Boolean,
    private val strings: StringResources,
    private val colorOne: Long,
    private val colorTwo: Long,
    private val listState: ListState,
    private val colorThree: Long,
    private val colorFour: Long,
    private val fragment: OfflineHomeFragment,
    private val view: BannerView
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(locales: Composer, intValue: Int) {
        // The body is skipped only when the bits of intValue under mask 0xb equal 2 and the
        // composer allows skipping. For example, intValue 2 while skipping jumps to the group end,
        // and intValue 0 always composes.
        if (intValue and 0xb != 2 || !locales.getSkipping()) {
            // Scaffold background colour, picked by flag
            val background: Long = if (flag) {
                // Each constant is masked to 32 bits and shifted into the upper half of the Long
                // that Colors.fromBits receives.
                Colors.fromBits((0xffffffffL and 4279769370L) shl 32)
            } else {
                Colors.fromBits((0xffffffffL and 4294111986L) shl 32)
            }
            val remember =
                ComposableLambdaHelper.remember(
                    locales,
                    138029218,
                    OfflineTopBarLambda(strings, colorOne, colorTwo)
                )

            ScaffoldComposable.Scaffold(
                null,
                null,
                remember,
                null,
                null,
                null,
                0,
                false,
                null,
                false,
                null,
                0.0f,
                0L,
                0L,
                0L,
                background,
                0L,
                ComposableLambdaHelper.remember(
                    locales,
                    1227661257,
                    OfflineContentLambda(
                        listState,
                        flag,
                        strings,
                        colorThree,
                        colorFour,
                        fragment,
                        view
                    )
                ),
                locales,
                384,
                12582912,
                98299
            )
        } else {
            locales.skipToGroupEnd()
        }
    }
}
