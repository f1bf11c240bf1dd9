/*
 * Bundles an alignment, an IntSize-to-IntSize transform, a finite IntSize animation spec and a
 * clip flag as one value.
 */
package o

import androidx.compose.ui.unit.IntSize
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.ui.Alignment

data class ChangeSize constructor(
    val alignment: Alignment,
    val transform: (IntSize) -> IntSize,
    val spec: FiniteAnimationSpec<IntSize>,
    val clip: Boolean
)
