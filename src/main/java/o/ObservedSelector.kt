/*
 * Listener anchor that resolves its element reference from the layout state for target.
 */
package o

internal class ObservedSelector(
    private val target: Any,
    index: Int,
    listeners: List<(LayoutState) -> Unit>
) : ListenerAnchor(listeners, index) {
    override fun getReference(state: LayoutState): ElementReference = state.referenceFor(target)
}
