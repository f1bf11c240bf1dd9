package app

/**
 * Lifecycle calls go only to the provider; rawValue always comes from the fallback reader.
 */
class DelegatingOverflowMenu(
    private val rate: SnapshotProvider,
    private val fallback: ValueReader
) : ValueSource {
    override fun start() = rate.start()

    override fun stop() = rate.stop()

    override fun rawValue() = fallback.rawValue()

    // Falls back to a snapshot built from the reader's current value when the provider has none.
    override fun snapshot(): Snapshot = rate.latestSnapshot().let {
        if (it != null) it
        else Snapshot(fallback.currentValue(), null)
    }

    /**
     * Goes through snapshot(), so the fallback applies here too.
     */
    override fun snapshotValue() = snapshot().value
}
