/*
 * Caches a spline-based decay animation spec in the composition's remembered slots, keyed on the
 * current density factor, so the spec is rebuilt only when that factor changes or nothing has been
 * stored yet. The caller passes the Composer in directly, and the function opens two nested
 * replaceable groups that it closes on both return paths.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app

import androidx.compose.animation.SplineBasedFloatDecayAnimationSpec
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.FloatDecayAnimationSpec
import androidx.compose.animation.core.generateDecayAnimationSpec
import androidx.compose.ui.platform.LocalDensity
import android.view.ViewConfiguration
import androidx.compose.runtime.Composer

/** Platform scroll friction, read once. */
val scrollFriction: Float = ViewConfiguration.getScrollFriction()

/** Remembers a decay spec for the current density, recreating it when the density changes. */
fun <T> rememberDecaySpec(composer: Composer): DecayAnimationSpec<T> {
    composer.startReplaceableGroup(904445851)
    val density = composer.consume(LocalDensity)
    val densityValue = density.density
    composer.startReplaceableGroup(1157296644)
    val changed = composer.changed(densityValue)
    var remembered = composer.rememberedValue()
    if (!changed) {
        // A slot still holding Composer.Empty means nothing has been stored yet, as on first
        // composition, so the spec must be built even when the density reports unchanged.
        if (remembered !== androidx.compose.runtime.Composer.Empty) {
            // Both groups are closed before the early return, keeping the group starts and ends
            // balanced as the composer expects.
            composer.endReplaceableGroup()
            @Suppress("UNCHECKED_CAST")
            val spec = remembered as DecayAnimationSpec<T>
            composer.endReplaceableGroup()
            return spec
        }
    }
    // The spec is built from the whole Density object, but only its density factor was compared
    // above, so a change to any other Density property alone keeps the cached spec.
    val floatSpec: FloatDecayAnimationSpec = SplineBasedFloatDecayAnimationSpec(density)
    remembered = floatSpec.generateDecayAnimationSpec<T>()
    // Once the spec is stored, the next composition with the same density takes the early return
    // above.
    composer.updateRememberedValue(remembered)
    composer.endReplaceableGroup()
    @Suppress("UNCHECKED_CAST")
    val spec = remembered as DecayAnimationSpec<T>
    composer.endReplaceableGroup()
    return spec
}
