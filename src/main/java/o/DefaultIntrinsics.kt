package o

object DefaultIntrinsics : IntrinsicMeasureFunctions {
    /**
     * Returns the child's intrinsic width for the given height, with no adjustment.
     */
    override fun LayoutScope.measureInt(intMapper: IntMapper, height: Int): Int {
        return intMapper.intrinsicWidth(height)
    }

    // The intrinsic width at the maximum height becomes a fixed width.
    override fun MeasureScope.measureLong(measurable: MeasurableNode, value: Long): Long {
        val width = measurable.intrinsicWidth(PackedConstraints.maxHeight(value))
        return PackedConstraints.Companion.fixedWidth(width)
    }
}
