/*
 * Appends a SemanticsElement to the modifier chain with the given merge flag and properties
 * lambda, never clearing semantics, and records both as inspector properties only while debug
 * inspector info is enabled.
 */
package o

fun Modifier.semantics(
    mergeDescendants: Boolean = false,
    properties: SemanticsPropertyReceiver.() -> Unit
): Modifier = this.then(
    SemanticsElement(
        mergeDescendants = mergeDescendants,
        isClearingSemantics = false,
        properties = properties,
        inspectorInfo = when {
            isDebugInspectorInfoEnabled -> { info: DebugInfo ->
                info.properties.entries.add(DebugProperty("mergeDescendants", mergeDescendants))
                info.properties.entries.add(DebugProperty("properties", properties))
            }
            else -> NoInspectorInfo
        }
    )
)
