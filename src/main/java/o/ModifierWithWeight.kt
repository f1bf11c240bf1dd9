package o

import androidx.compose.ui.Alignment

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
    fun en.weight(weight: Float, fill: Boolean = true): en

    /**
     * Aligns the element with [alignment].
     */
    fun en.arrangement(alignment: Alignment.Vertical): en
}
