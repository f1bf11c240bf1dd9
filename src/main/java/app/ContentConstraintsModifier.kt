package app

/**
 * Layout modifier that measures its content with the constraints from [contentConstraints],
 * limited to the incoming constraints, and places it at the origin.
 * Intrinsic measurements are passed straight to the measurable.
 */
interface ContentConstraintsModifier : MeasureModifier {

    override fun measure(
        scope: MeasureContext,
        measurable: MeasurableNode,
        constraints: Long
    ): LayoutResult {
        // The content's constraints are clamped to the incoming ones, so content never exceeds
        // what the parent allows.
        val placeable = measurable.measure(
            LayoutConstraints.constrain(
                constraints,
                contentConstraints(scope, measurable, constraints)
            )
        )
        // The node takes the placeable's exact size and places it at the origin, with no padding
        // or offset.
        return scope.layout(placeable.width, placeable.height) {
            MeasuredLayout.Placement.place(this, placeable, PixelOffset.Defaults.zero())
        }
    }

    /**
     * Intrinsics skip contentConstraints, so they may differ from the size measure produces.
     */
    override fun minIntrinsicWidth(
        scope: IntrinsicContext,
        measurable: IntrinsicMeasurableNode,
        height: Int
    ): Int {
        return measurable.minIntrinsicWidth(height)
    }

    override fun minIntrinsicHeight(
        scope: IntrinsicContext,
        measurable: IntrinsicMeasurableNode,
        width: Int
    ): Int {
        return measurable.minIntrinsicHeight(width)
    }

    override fun maxIntrinsicWidth(
        scope: IntrinsicContext,
        measurable: IntrinsicMeasurableNode,
        height: Int
    ): Int {
        return measurable.maxIntrinsicWidth(height)
    }

    override fun maxIntrinsicHeight(
        scope: IntrinsicContext,
        measurable: IntrinsicMeasurableNode,
        width: Int
    ): Int {
        return measurable.maxIntrinsicHeight(width)
    }

    /**
     * Calculates the constraints the content is measured with.
     */
    fun contentConstraints(
        scope: MeasureContext,
        measurable: MeasurableNode,
        constraints: Long
    ): Long
}
