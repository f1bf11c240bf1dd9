/*
 * Supplies position and alignment-line data for a layout modifier node from a MeasureScope2. The
 * position is mapped through the scope's layer, if there is one, and then shifted by the scope's
 * position. Alignment lines are read from the measure result.
 */
package o

internal class LayoutModifierAlignmentLines(modifier: AlignmentLinesOwner) : LayoutModifierNode(modifier, null) {

    override fun calculatePositionInParent(scope: MeasureScope2, position: CoordinateUtil): CoordinateUtil {
        val mappedPosition: CoordinateUtil
        val layer = scope.layer
        // Without a layer the point is not mapped, so position (2,3) with a scope position of
        // (10,5) gives (12,8).
        mappedPosition = if (layer != null) {
            layer.mapOffset(position, false)
        } else {
            position
        }
        val offset = scope.position
        val x = mappedPosition.x + offset.x
        val y = mappedPosition.y + offset.y
        // Packs the float bits of x into the high half and of y into the low half.
        return CoordinateUtil((x.toBits().toLong() shl 32) or (y.toBits().toLong() and 0xffffffffL))
    }

    override fun alignmentLinesMap(scope: MeasureScope2): Map<AlignmentLine, Int> {
        val measureResult = scope.measureResult
        // The modifier must have been measured first, because a null result throws instead of
        // giving an empty map.
        measureResult?.let {
            return it.alignmentLines()
        } ?: throw IllegalStateException("Asking for measurement result of unmeasured " +
                "layout modifier".toString())
    }

    /**
     * Delegates to the scope with no extra offset applied.
     */
    override fun positionFor(scope: MeasureScope2, line: AlignmentLine): Int {
        return scope.positionOf(line)
    }
}
