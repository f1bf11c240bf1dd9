/*
 * Adds an aspect-ratio modifier that checks width constraints before height ones, and attaches
 * inspector properties only when debug inspector info is enabled.
 */
package app

fun Modifier.withRatio(ratio: Float): Modifier {
    val wrappedInspector = fun InspectorInfo.() {
        properties["ratio"] = ratio
        properties["matchHeightConstraintsFirst"] = false
    }
    return this.then(
        AspectRatioElement(
            ratio,
            false,
            if (isDebugInspectorInfoEnabled) wrappedInspector else NoInspectorInfo
        )
    )
}
