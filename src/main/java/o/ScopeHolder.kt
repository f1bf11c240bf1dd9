/*
 * Holds an IntOffset Animatable starting at initialId, a separate copy of that offset, a mutable
 * index and an observable boolean starting false.
 */
package o

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.VectorConverter
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.IntOffset

class ScopeHolder(
    initialId: IntOffset,
    var index: Int
) {
    val scope = Animatable(initialId, IntOffset.VectorConverter)
    var id: IntOffset = initialId
    val stateFlow = mutableStateOf(false)
}
