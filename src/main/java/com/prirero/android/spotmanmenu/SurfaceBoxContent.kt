package com.prirero.android.spotmanmenu

import o.ComposableLambdaHelper
import support.CompositionTracker
import support.LayoutBoxes
import support.LayoutScope
import support.ModifierChain
import support.Surfaces

/**
 * Fills the box scope with a surface colored by the fragment's snackbar background color.
 */
class SurfaceBoxContent(private val fragment: SpotManMenuComposeFragment) :
    Function3<LayoutScope, CompositionTracker, Int, Unit> {
    override fun invoke(
        boxScope: LayoutScope,
        composer: CompositionTracker,
        changed: Int,
    ) {
        var mutableChanged = changed
        if (changed and 0xe == 0) mutableChanged =
            mutableChanged or if (composer.changedObject(boxScope)) 4 else 2
        // 0x5b == 18 holds only when bits 0x2 and 0x10 are set and 0x1, 0x8 and 0x40 are clear. In
        // that case the whole body is skipped.
        if (mutableChanged and 0x5b == 18 && composer.isSkipping()) {
            composer.skipGroup()
        } else {
            // Only the scope's change bits (0xe) are passed on, with 0x180 always added.
            LayoutBoxes.box(
                boxScope,
                null,
                ComposableLambdaHelper.composableLambda(
                    composer,
                    -159612755
                ) { modifier: ModifierChain, composer: CompositionTracker, lambdaChanged: Int ->
                    Surfaces.surface(
                        modifier,
                        null,
                        false,
                        null,
                        fragment.SnackbarBackgroundColor(modifier, composer, 72),
                        0L,
                        0L,
                        0.0F,
                        composer,
                        8,
                        238
                    )
                },
                composer,
                (mutableChanged and 0xe) or 0x180,
                2
            )
        }
    }

}
