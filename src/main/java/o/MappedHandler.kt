package o

/**
 * Factory that hands out a [FixedHandler] over the same [HandlerSource] for every key.
 */
class MappedHandler<T>(
    private val source: HandlerSource,
) : HandlerFactory<T> {

    /**
     * The key is ignored. Every call gets a new FixedHandler over the same source.
     */
    override fun <V : HandledValue> create(companion: HandlerKey<T, V>): Handler<V> = FixedHandler<V>(source)
}
