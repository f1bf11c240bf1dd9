/*
 * Groups a value and its holder with a collector, decoder, spring config, request–handler pairs
 * and a mutable map; it has no behavior.
 */
package o

class ImageRequestContext(
    val valueHolder: ValueHolder<Any?>,
    val value: Any?,
    val collector: PrefetchCollector,
    internal val config: SpringConfig,
    internal val decoder: ValueDecoder,
    internal val pairs: List<Pair<RequestPair, ResultHandler<Any>>>,
    val map: MutableMapContainer<CompositionLocal<Any?>, StateHolder<Any?>>
)
