/*
 * Wraps content so that it can take its own size along one or both axes and then places it inside
 * the parent's constraints. The wrapped axes lose their minimum and, when expandCrossAxis is set,
 * also their maximum. The final size is coerced back into the incoming range, and the leftover
 * space goes to calculateOffset for positioning. Equality uses only direction, expandCrossAxis and
 * key.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app

import androidx.compose.foundation.layout.Direction
import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.InspectorValueInfo
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection

/**
 * Lets the content take its own size along [direction] and positions it inside
 * the incoming constraints with the offset from [calculateOffset].
 */
internal class DirectionalWrapModifier(
    private val direction: Direction,
    private val expandCrossAxis: Boolean,
    private val calculateOffset: (IntSize, LayoutDirection) -> IntOffset,
    private val key: Any,
    block: InspectorInfo.() -> Unit
) : InspectorValueInfo(block), LayoutModifier {
    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        // Only the axis not being wrapped keeps the incoming minimum: wrapping Vertical keeps
        // minWidth but drops minHeight to 0, so the child may be shorter than the slot.
        val minWidth: Int = when (direction) {
            Direction.Vertical -> constraints.minWidth
            else -> 0
        }
        val minHeight: Int = when (direction) {
            Direction.Horizontal -> constraints.minHeight
            else -> 0
        }
        // When expandCrossAxis is true, the wrapped axis gets an unbounded maximum, and with
        // Direction.Both both axes do, so the child can measure larger than the slot.
        val childConstraints = Constraints(
            minWidth = minWidth,
            maxWidth = when (direction) {
                Direction.Vertical -> constraints.maxWidth
                else -> when (expandCrossAxis) {
                    true -> Int.MAX_VALUE
                    else -> constraints.maxWidth
                }
            },
            minHeight = minHeight,
            maxHeight = when (direction) {
                Direction.Horizontal -> constraints.maxHeight
                else -> when (expandCrossAxis) {
                    true -> Int.MAX_VALUE
                    else -> constraints.maxHeight
                }
            },
        )
        val placeable = measurable.measure(childConstraints)
        // For an incoming width of 0..300, a child 120 wide gives a layout width of 120. A child
        // 400 wide gives 300, and the leftover w becomes -100.
        val finalWidth: Int = placeable.width.coerceIn(constraints.minWidth, constraints.maxWidth)
        val finalHeight: Int = placeable.height.coerceIn(constraints.minHeight, constraints.maxHeight)

        return layout(finalWidth, finalHeight) {
            // w and h are the leftover space, negative when the child overflows, and are passed
            // with the layout direction to calculateOffset to get the child's position.
            val w: Int = finalWidth - placeable.width
            val h: Int = finalHeight - placeable.height
            placeable.place(
                calculateOffset(
                    IntSize(w, h),
                    this@measure.layoutDirection
                )
            )
        }
    }

    /**
     * The check ignores calculateOffset and the inspector block, so two instances that differ only
     * in their offset lambda compare equal unless key differs.
     */
    override fun equals(other: Any?): Boolean {
        val otherModifier = other as? DirectionalWrapModifier
            ?: return false
        return direction == otherModifier.direction
                && expandCrossAxis == otherModifier.expandCrossAxis
                && key == otherModifier.key
    }

    /**
     * Combines the same three fields that equals compares, so equal modifiers always have equal
     * hashes.
     */
    override fun hashCode(): Int {
        var result = direction.hashCode()
        result = 31 * result + expandCrossAxis.hashCode()
        return 31 * result + key.hashCode()
    }

}
