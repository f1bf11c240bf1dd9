package o

/**
 * Adds padding to position the content relative to an alignment line.
 *
 * @param alignmentLine The alignment line to use for padding.
 * @param before The padding before the alignment line.
 * @param after The padding after the alignment line.
 */
fun Modifier.paddingFromAlignmentLine(
    alignmentLine: AlignmentLine,
    before: DimensionValue = DimensionValue.Unspecified,
    after: DimensionValue = DimensionValue.Unspecified
) = this.then(
    PaddingNode(
        alignmentLine = alignmentLine,
        before = before,
        after = after,
        inspectorInfo =
        if (InspectorSettings.isInspectorEnabled()) {
            // AlignmentOffsets is allocated only while inspection is enabled. Otherwise
            // defaultInspector() supplies the inspector info.
            AlignmentOffsets(alignmentLine, before.value, after.value)
        } else {
            InspectorSettings.defaultInspector()
        }
    )
)
