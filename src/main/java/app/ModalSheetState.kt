/*
 * Wraps a generic SheetState for a modal bottom sheet, built from the given spring spec, confirm
 * callback and default positional and velocity thresholds. The constructor rejects a HalfExpanded
 * start when half-expansion is skipped. Both animation methods route through sheetState, reading
 * its anchors and velocity threshold through ValueState. The companion saver stores only the
 * current value and hands it, with the captured settings, to createSheet on restore.
 */
package app

import androidx.compose.animation.core.SpringSpec
import androidx.compose.material.ModalBottomSheetValue

class ModalSheetState @Deprecated(message = "This constructor is deprecated. confirmStateChange has been renamed to confirmValueChange.", replaceWith = ReplaceWith(expression = "ModalBottomSheetState(initialValue, animationSpec, confirmStateChange, isSkipHalfExpanded)")) constructor(
    initialValue: ModalBottomSheetValue,
    val animationSpec: SpringSpec<Float>,
    val skipHalfExpanded: Boolean,
    confirmStateChange: Function1<ModalBottomSheetValue, Boolean>
) {
    val sheetState: SheetState<ModalBottomSheetValue> = SheetState(initialValue, animationSpec, confirmStateChange, defaultPositionalThreshold(), defaultVelocityThreshold())

    init {
        // A HalfExpanded start is refused when skipHalfExpanded is set, so construction fails
        // before the sheet can open in that state.
        if (skipHalfExpanded && initialValue == ModalBottomSheetValue.HalfExpanded) {
            throw IllegalArgumentException("The initial value must not be set to HalfExpanded if skipHalfExpanded is set to true.".toString())
        }
    }

    suspend fun animateToAvailableTarget() {
        // HalfExpanded is chosen only when the anchors map has a key for it; with anchors for only
        // Hidden and Expanded, the target becomes Expanded.
        animateTo(if (((sheetState.anchors as ValueState).get() as Map<*, *>).containsKey(ModalBottomSheetValue.HalfExpanded)) ModalBottomSheetValue.HalfExpanded else ModalBottomSheetValue.Expanded)
    }

    suspend fun animateTo(targetValue: ModalBottomSheetValue) {
        // The sheet's own velocity threshold is read and converted to Float, then passed with the
        // target on every call.
        sheetState.animateTo(targetValue, ((sheetState.velocityThreshold as ValueState).get() as Number).toFloat())
    }

    companion object {
        const val MAX_SIZE = 8

        // Saves the current sheet value and rebuilds the state from it on restore.
        fun createSaver(
            animationSpec: SpringSpec<Float>,
            confirmValueChange: (ModalBottomSheetValue) -> Boolean,
            skipHalfExpanded: Boolean
        ): Saver<ModalSheetState, *> {
            // Only the current ModalBottomSheetValue is saved, and the settings captured here are
            // reused when it is restored.
            return saverOf(
                { _, state -> (state.sheetState.currentValue as ValueState).get() as ModalBottomSheetValue },
                { value -> createSheet(value, animationSpec, confirmValueChange, skipHalfExpanded) }
            )
        }
    }
}
