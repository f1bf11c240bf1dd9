package app

import kotlinx.coroutines.CoroutineScope

/**
 * Effect block that writes [value] into [state].
 */
internal fun valueUpdateEffect(value: Float, state: ValueState<Float>): suspend CoroutineScope.() -> Unit = {
    state.update(value)
}
