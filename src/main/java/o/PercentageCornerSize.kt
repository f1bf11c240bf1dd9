/*
 * Defines a corner size as a percentage of a shape's shorter side, rejecting values outside 0 to
 * 100 at construction.
 */
package o

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.InspectableValue
import androidx.compose.ui.unit.Density

internal class PercentageCornerSize(
    private val percent: Float,
) : InspectableValue,
        CornerSize {
    init {
        if (percent < 0.0f || percent > 100.0f) {
            throw IllegalArgumentException("The percent should be in the range of [0, 100]")
        }
    }

    /**
     * Density is not needed here. For a 200 by 100 size at 25 percent, the result is 100 × 0.25 =
     * 25 px.
     */
    override fun toPx(
        size: Size,
        density: Density,
    ): Float =
        size.minDimension * (percent / 100.0f)

    override fun toString(): String = "CornerSize(size = $percent%)"

    override fun hashCode(): Int = percent.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PercentageCornerSize) return false
        // Uses Float.compareTo, so equality and hashCode both come from the same percent value.
        return percent.compareTo(other.percent) == 0
    }
}
