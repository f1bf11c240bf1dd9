package o

class AlignmentOffsets(
    private val alignmentLine: AlignmentLine,
    private val before: Float,
    private val after: Float
) : (InspectorInfo) -> Unit {
    /**
     * Adds alignmentLine, before and after as inspector properties, rewrapping each float as a
     * DimensionValue.
     */
    override fun invoke(info: InspectorInfo) {
        val onInvoke = info
        onInvoke.properties.elements.add(NamedValue("alignmentLine", alignmentLine))
        onInvoke.properties.elements.add(NamedValue("before", DimensionValue(before)))
        onInvoke.properties.elements.add(NamedValue("after", DimensionValue(after)))
    }
}
