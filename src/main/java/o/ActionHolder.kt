/*
 * Pairs a NodeVector of T with a no-argument callback, both exposed read-only.
 */
package o

class ActionHolder<T>(
    val nodes: NodeVector<T>,
    val onAction: () -> Unit,
)
