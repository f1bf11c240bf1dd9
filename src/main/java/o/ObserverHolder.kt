/*
 * Pairs a value with layout-state listeners as a ListenerTarget.
 */
package o

internal class ObserverHolder(
    private val value: Any,
    private val listeners: List<(LayoutState) -> Unit>
) : ListenerTarget {

}
