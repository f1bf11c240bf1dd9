/*
 * Measures its content at a fraction of sizes held in state, falling back to the incoming
 * constraints on each axis. At measure time, measure reads each StateHolder's current value and
 * multiplies it by fraction; a missing holder or Int.MAX_VALUE counts as no value. The content is
 * placed at the top-left corner. equals and hashCode use only the width and height holders and
 * fraction, leaving constraintBlock out.
 */
package app

import kotlin.math.roundToInt

/**
 * A modifier element that sizes its content to [fraction] of the values held by [width]
 * and [height], falling back to the incoming constraints where a value is missing or unbounded.
 *
 * @property fraction Factor applied to the width and height values.
 */
public class FractionSizeElement internal constructor(
    public val fraction: Float,
    constraintBlock: (ModifierInfo) -> Unit,
    public val width: StateHolder<Int>? = null,
    public val height: StateHolder<Int>? = null,
) : InfoModifier(constraintBlock), MeasuringModifier {
    override fun MeasureScope.measure(measurable: Measurable, constraints: Long): MeasureResult {
        // With a current width of 300 and a fraction of 0.5 the width becomes 150; Int.MAX_VALUE
        // here means no value.
        val width: Int =
            width
                ?.takeIf { state -> state.current() != Int.MAX_VALUE }
                ?.let { state -> (state.current() * fraction).roundToInt() }
                ?: Int.MAX_VALUE
        val height: Int =
            height
                ?.takeIf { state -> state.current() != Int.MAX_VALUE }
                ?.let { state -> (state.current() * fraction).roundToInt() }
                ?: Int.MAX_VALUE
        val resolvedWidth: Int = if (width != Int.MAX_VALUE) width else ConstraintValues.minWidth(constraints)
        val resolvedHeight: Int = if (height != Int.MAX_VALUE) height else ConstraintValues.minHeight(constraints)
        // A known size is used as both minimum and maximum, which fixes that axis; otherwise the
        // incoming minimum and maximum pass through.
        val placeable = measurable.measure(
            LayoutConstraints.create(
                resolvedWidth,
                if (width == Int.MAX_VALUE) ConstraintValues.maxWidth(constraints) else width,
                resolvedHeight,
                if (height == Int.MAX_VALUE) ConstraintValues.maxHeight(constraints) else height,
            ),
        )
        return layout(placeable.width, placeable.height) {
            Placeable.Placement.place(placeable, 0, 0)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherModifier = other as? FractionSizeElement ?: return false
        return width == otherModifier.width &&
            height == otherModifier.height &&
            fraction == otherModifier.fraction
    }

    /**
     * Combines the same three fields that equals compares, so equal elements hash equally.
     */
    override fun hashCode(): Int {
        var hashCode: Int = width?.hashCode() ?: 0
        hashCode = 31 * hashCode + (height?.hashCode() ?: 0)
        hashCode = 31 * hashCode + fraction.hashCode()
        return hashCode
    }
}
