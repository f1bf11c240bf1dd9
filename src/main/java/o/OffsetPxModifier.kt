package o

internal class OffsetPxModifier(
    val offset: (DensityConverter) -> EncodedValue,
    inspectorInfo: (InspectorInfo) -> Unit
) : InspectorValueInfo(inspectorInfo), BaseMarker {
    /**
     * Always true, so placement always goes through placeRelative and mirrors in right-to-left
     * layouts.
     */
    val rtlAware: Boolean = true

    override fun measure(scope: MeasureScope, measurable: Measurable, constraints: Long): MeasureResult {
        val placeable = measurable.measure(constraints)
        // The size is the child's own; the offset moves it without resizing.
        return scope.layout(placeable.width, placeable.height) {
            // The offset is read inside the placement block, on each placement rather than once at
            // measure time.
            val offsetValue = offset.invoke(scope)
            if (rtlAware) {
                placeRelative(
                    placeable,
                    offsetValue.x,
                    offsetValue.y
                )
            } else {
                place(
                    placeable,
                    offsetValue.x,
                    offsetValue.y
                )
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherModifier = other as? OffsetPxModifier ?: return false
        return offset == otherModifier.offset && rtlAware == otherModifier.rtlAware
    }

    override fun hashCode(): Int {
        return offset.hashCode() * 31 + rtlAware.hashCode()
    }

    override fun toString(): String {
        return "OffsetPxModifier(offset=$offset, rtlAware=$rtlAware)"
    }
}
