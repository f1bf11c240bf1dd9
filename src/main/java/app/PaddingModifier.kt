/*
 * Pads a single child by four edge dimensions during measurement. The child is measured with the
 * incoming constraints offset by the total horizontal and vertical padding. The outer size is the
 * child's size plus padding, clamped to those constraints, and the child is placed at the start
 * and top offsets. Equality and hashing cover all four edges and the rtlAware flag.
 */
package app

import kotlin.ranges.coerceIn

class PaddingModifier(
    val start: Dimension,
    val top: Dimension,
    val end: Dimension,
    val bottom: Dimension,
    val rtlAware: Boolean,
    inspectorInfo: OffsetScope.() -> Unit
) : InspectableElement(inspectorInfo), IntrinsicMeasure {
    init {
        // Each edge must be non-negative unless it is Unspecified; otherwise construction fails
        // with IllegalArgumentException.
        require(start.value >= 0f || start == Dimension.Unspecified) { "Padding must be non-negative" }
        require(top.value >= 0f || top == Dimension.Unspecified) { "Padding must be non-negative" }
        require(end.value >= 0f || end == Dimension.Unspecified) { "Padding must be non-negative" }
        require(bottom.value >= 0f || bottom == Dimension.Unspecified) { "Padding must be non-negative" }
    }

    override fun MeasureContext.measure(
        measurable: MeasurableNode,
        constraints: SizeConstraints
    ): LayoutResult {
        val horizontal = start.roundToPx() + end.roundToPx()
        val vertical = top.roundToPx() + bottom.roundToPx()

        val placeable = measurable.measure(constraints.offset(-horizontal, -vertical))
        // Example: a child width of 50 with start 8 and end 8 gives 66, which coerceIn then clamps
        // into minWidth..maxWidth.
        val width = (placeable.width + horizontal)
            .coerceIn(constraints.minWidth, constraints.maxWidth)
        val height = (placeable.height + vertical)
            .coerceIn(constraints.minHeight, constraints.maxHeight)
        return layout(width, height) {
            // rtlAware chooses placeRelative over place, with the same start and top offsets.
            if (rtlAware) {
                placeable.placeRelative(start.roundToPx(), top.roundToPx())
            } else {
                placeable.place(start.roundToPx(), top.roundToPx())
            }
        }
    }

    override fun hashCode(): Int {
        var result = start.hashCode()
        result = 31 * result + top.hashCode()
        result = 31 * result + end.hashCode()
        result = 31 * result + bottom.hashCode()
        result = 31 * result + rtlAware.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        val otherModifier = other as? PaddingModifier ?: return false
        return start == otherModifier.start &&
            top == otherModifier.top &&
            end == otherModifier.end &&
            bottom == otherModifier.bottom &&
            rtlAware == otherModifier.rtlAware
    }
}
