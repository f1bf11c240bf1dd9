/*
 * Adds an offset modifier whose inspector info records the block under the name offset, but only
 * while debug inspector info is enabled.
 */
package o

fun Modifier.inspectableOffset(block: Dimension.() -> EncodedValue): Modifier {
    return then(
        InspectableModifier(
            block,
            if (HandleReferenceResolver.isDebugInspectorInfoEnabled()) {
                { info ->
                    info.properties.elements.add(NamedModifierCallback("offset", block))
                }
            } else {
                HandleReferenceResolver.noInspectorInfo()
            },
        ),
    )
}
