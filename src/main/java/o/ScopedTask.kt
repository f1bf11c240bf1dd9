/*
 * Pairs scroll state with a coroutine scope. result starts as null.
 */
package o

import kotlinx.coroutines.CoroutineScope

class ScopedTask(
    val state: ScrollPositionState,
    val scope: CoroutineScope,
) {
    var result: Int? = null
}
