package o

// Reports whether `source` has an Added event that no Removed event has cancelled yet.
internal suspend fun collectPresence(source: ItemSource, sink: Sink<Boolean>) {
    // A list, not a set: each duplicate Added needs its own matching Removed.
    val held = ArrayList<Events.Added>()
    source.changes().collect { change ->
        when (change) {
            is Events.Added -> held += change
            is Events.Removed -> held -= change.added
        }
        // Emits after every change, so the same value can repeat.
        sink.accept(held.isNotEmpty())
    }
}
