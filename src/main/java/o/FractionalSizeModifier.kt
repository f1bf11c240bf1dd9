/*
 * A layout modifier that makes content take a fraction of the incoming maximum width, height or
 * both, depending on direction. measure turns each bounded axis that direction selects into one
 * exact size, measures the child with those fixed constraints and places it at the origin. equals
 * and hashCode use only direction and fraction, so two modifiers built with the same values
 * compare equal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package o

import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.platform.InspectorValueInfo
import androidx.compose.foundation.layout.Direction
import kotlin.math.roundToInt
import kotlin.ranges.coerceIn
import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.platform.InspectorInfo

internal class FractionalSizeModifier(
    private val direction: Direction,
    private val fraction: Float,
    inspectorInfo: InspectorInfo.() -> Unit
) : InspectorValueInfo(inspectorInfo), LayoutModifier {
    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        val maxWidth: Int
        val minWidth: Int
        // An unbounded width has no maximum to take a fraction of, and a vertical-only modifier
        // leaves width alone, so both keep the incoming range.
        if (!constraints.hasBoundedWidth || direction == Direction.Vertical) {
            minWidth = constraints.minWidth
            maxWidth = constraints.maxWidth
        } else {
            // For example, maxWidth 300 and fraction 0.5 give 150, clamped into minWidth..300;
            // with minWidth 50 and fraction 0.1 the result 30 becomes 50. Min and max are then
            // both set, forcing an exact width.
            val width = (constraints.maxWidth * fraction)
                .roundToInt()
                .coerceIn(constraints.minWidth, constraints.maxWidth)
            minWidth = width
            maxWidth = width
        }
        val maxHeight: Int
        val minHeight: Int
        // Height mirrors the width rule and is left untouched for horizontal-only modifiers.
        if (!constraints.hasBoundedHeight || direction == Direction.Horizontal) {
            minHeight = constraints.minHeight
            maxHeight = constraints.maxHeight
        } else {
            val height = (constraints.maxHeight * fraction)
                .roundToInt()
                .coerceIn(constraints.minHeight, constraints.maxHeight)
            minHeight = height
            maxHeight = height
        }
        val constrainedConstraints = Constraints(minWidth, maxWidth, minHeight, maxHeight)
        val placeable = measurable.measure(constrainedConstraints)
        // The reported size is the child's measured size, and placeRelative mirrors the position
        // in right-to-left layouts.
        return layout(placeable.width, placeable.height) {
            placeable.placeRelative(0, 0)
        }
    }

    override fun equals(other: Any?): Boolean {
        val otherModifier = other as? FractionalSizeModifier ?: return false
        return direction == otherModifier.direction &&
            fraction == otherModifier.fraction
    }

    /**
     * Built from the same two fields as equals, so equal modifiers hash alike.
     */
    override fun hashCode(): Int {
        var result = direction.hashCode()
        result = 31 * result + fraction.hashCode()
        return result
    }
}
