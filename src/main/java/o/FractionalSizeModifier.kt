package o

import androidx.compose.foundation.layout.Direction
import kotlin.math.roundToInt
import kotlin.ranges.coerceIn

class FractionalSizeModifier(
    private val direction: Direction,
    private val fraction: Float,
    inspectorInfo: ConfigHolder.() -> Unit
) : InspectorValueInfo(inspectorInfo), BaseMarker {
    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Long
    ): MeasureResult {
        val maxWidth: Int
        val minWidth: Int
        // Width passes through unchanged when unbounded (a fraction of infinity has no size) or
        // when only height is scaled.
        if (!LayoutConstraints.hasBoundedWidth(constraints) || direction == Direction.Vertical) {
            minWidth = LayoutConstraints.minWidth(constraints)
            maxWidth = LayoutConstraints.maxWidth(constraints)
        } else {
            // For example maxWidth 300 with fraction 0.5 gives 150; clamping keeps the result
            // within the incoming min and max.
            val width = (LayoutConstraints.maxWidth(constraints) * fraction)
                .roundToInt()
                .coerceIn(LayoutConstraints.minWidth(constraints), LayoutConstraints.maxWidth(constraints))
            minWidth = width
            maxWidth = width
        }
        val maxHeight: Int
        val minHeight: Int
        if (!LayoutConstraints.hasBoundedHeight(constraints) || direction == Direction.Horizontal) {
            minHeight = LayoutConstraints.minHeight(constraints)
            maxHeight = LayoutConstraints.maxHeight(constraints)
        } else {
            val height = (LayoutConstraints.maxHeight(constraints) * fraction)
                .roundToInt()
                .coerceIn(LayoutConstraints.minHeight(constraints), LayoutConstraints.maxHeight(constraints))
            minHeight = height
            maxHeight = height
        }
        val constrainedConstraints = ConstraintsFactory.create(minWidth, maxWidth, minHeight, maxHeight)
        val placeable = measurable.measure(constrainedConstraints)
        // The child gets an exact size on each scaled axis and is placed at the origin.
        return layout(placeable.width, placeable.height) {
            placeable.placeRelative(0, 0)
        }
    }

    /**
     * Comparing direction and fraction lets an unchanged modifier be recognized as equal.
     */
    override fun equals(other: Any?): Boolean {
        val otherModifier = other as? FractionalSizeModifier ?: return false
        return direction == otherModifier.direction &&
            fraction == otherModifier.fraction
    }

    override fun hashCode(): Int {
        var result = direction.hashCode()
        result = 31 * result + fraction.hashCode()
        return result
    }
}
