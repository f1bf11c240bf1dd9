package o

import androidx.compose.ui.unit.IntSize as DurationUtil
import androidx.compose.animation.core.FiniteAnimationSpec as native_updateProperties
import androidx.compose.ui.Alignment

/**
 * Data-class equality includes transform, so lambdas compare by reference.
 */
data class findSerializationType constructor(
    val alignment: Alignment,
    val transform: (DurationUtil) -> DurationUtil,
    val spec: native_updateProperties<DurationUtil>,
    val clip: Boolean
)
