/*
 * Answers alignment and position queries for a measure scope from its lookahead delegate rather
 * than from the scope itself. Every method dereferences lookaheadDelegate with !!, so it must be
 * non-null when called. The alignment-line map also needs the delegate to have been measured, or
 * check throws IllegalStateException.
 */
package o

internal class LookaheadMeasurer(response: MeasurerOwner) : BaseMeasurer(response, null) {
    override fun alignmentLinesMap(builder: MeasureScope2): Map<AlignmentLine, Int> {
        val lookaheadDelegate = builder.lookaheadDelegate!!
        val measureResult = lookaheadDelegate.measureResult
        check(measureResult != null) { "LookaheadDelegate has not been measured yet when measureResult is requested." }
        return measureResult.alignmentLines()
    }

    override fun positionFor(route: MeasureScope2, line: AlignmentLine): Int {
        val lookaheadDelegate =
            route.lookaheadDelegate!!
        return lookaheadDelegate.alignmentPosition(line)
    }

    override fun positionInParent(
        scope: MeasureScope2,
        size: Long,
    ): Long {
        val lookaheadDelegate = scope.lookaheadDelegate!!
        val lookaheadSize = lookaheadDelegate.packedSize
        // Width and height are Floats, so toBits below packs their raw bits.
        val width = EncodedValue.width(lookaheadSize)
        val height = EncodedValue.height(lookaheadSize)
        // both floats packed into one value: width in the high, height in the low 32 bits
        return PackedOffset.combine(
            PackedOffset.of((width.toBits().toLong() shl 32) or (height.toBits().toLong() and 0xffffffffL)),
            size
        )
    }

}
