package o

/**
 * Creates the event binding of [event] on first use and hands it with [callback] to the owner's tracker.
 */
internal fun <T> bindEvent(
    event: T,
    callback: () -> Unit
) where T : Modifier.Node,
        T : ListenerHost {
    // The binding is created once and stored on the event, so later calls reuse it.
    val eventBinding = event.binding() ?: EventBinding(event).also {
        event.setBinding(it)
    }
    NodeOwners.ownerOf(event).observer().tracker
        .track(
            eventBinding, EventBinding.onChanged,
            callback
        )
}
