/*
 * Remembers a RememberedHolder built from the modifier, state, factory and the current LocalView,
 * and builds a new one whenever state, modifier or view changes. The work sits inside a restart
 * group. The replaceable group around the remembered slot is ended before the restart group
 * closes. The update scope can then re-run this function with a new composer.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package o

import androidx.compose.ui.platform.LocalView
import android.view.View

fun boundViewContent(
    modifier: BoundModifier,
    factory: ViewFactory,
    state: CompositionState,
    composer: GroupComposer,
    changed: Int,
) {
    val restartComposer = composer.startRestartGroup(1113453182)
    // The host view counts as an input, so a different host view also yields a new holder.
    val view = restartComposer.consume(LocalView) as View
    restartComposer.startReplaceableGroup(1618982084)
    val stateChanged = restartComposer.changed(state)
    val modifierChanged = restartComposer.changed(modifier)
    val viewChanged = restartComposer.changed(view)
    val remembered = restartComposer.rememberedValue()
    // Store a new holder when an input changed or nothing was remembered yet
    if ((stateChanged or modifierChanged or viewChanged) || remembered === androidx.compose.runtime.Composer.Empty) {
        restartComposer.updateRememberedValue(RememberedHolder(modifier, state, factory, view))
    }
    restartComposer.endReplaceableGroup()
    // Registering the scope is skipped when endRestartGroup returns null.
    restartComposer.endRestartGroup()?.updateScope { nextComposer: GroupComposer, _: Int ->
        // Re-run with the changed flags adjusted for a restart
        val flags = changed or 1
        // With changed 0, flags is 1, both masked parts are 0 and the restart passes 1.
        val lowBits = 0x12492492 and flags
        val highBits = 0x24924924 and flags
        boundViewContent(
            modifier,
            factory,
            state,
            nextComposer,
            (flags and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits),
        )
    }
}
