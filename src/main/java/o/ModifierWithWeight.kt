package o

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * Scope whose children can be sized by weight and aligned.
 */
interface ModifierWithWeight {
    /**
     * Sizes the element by [weight] relative to the other elements.
     *
     * @param weight proportional size relative to the other elements.
     * @param fill whether the element fills the space given to it.
     */
    fun Modifier.weight(weight: Float, fill: Boolean = true): Modifier

    /**
     * Aligns the element with [alignment].
     */
    fun Modifier.arrangement(alignment: Alignment.Vertical): Modifier
}
