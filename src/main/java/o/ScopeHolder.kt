package o

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.VectorConverter
import androidx.compose.runtime.mutableStateOf

class ScopeHolder(
    initialId: xe,
    var index: Int
) {
    /**
     * The animation starts at initialId; id is kept as a separate field.
     */
    val scope = Animatable(initialId, xe.VectorConverter)
    var id: xe = initialId
    val stateFlow = mutableStateOf(false)
}
