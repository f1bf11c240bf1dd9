package common

/**
 * Animates from 0 to [value] with [animationConfig], dispatching each step's delta to [state].
 * Returns the total amount the state consumed.
 */
suspend fun animateBy(
    state: DeltaState,
    value: Float,
    animationConfig: AnimationConfig<Float>,
): Float {
    // Each callback dispatches only the part not yet consumed. At current 10 with 6 consumed, 4 is
    // sent.
    var consumed = 0f

    state.dispatch {
        animateFloat(
            0f,
            value,
            0f,
            animationConfig,
        ) { current, _ ->
            consumed += dispatchDelta(current - consumed)
        }
    }

    return consumed
}
