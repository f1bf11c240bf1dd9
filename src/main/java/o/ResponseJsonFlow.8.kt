package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow that extracts response JSON from database records of cached responses.
 *
 * It returns JSON encoded as a string.
 */
class ResponseJsonFlow(private val source: Flow<Any?>) : Flow<String> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(flowCollector: FlowCollector<String>) {
        // The source must emit DBCachedResponse or null. Any other element fails with
        // ClassCastException at emit.
        this.source.collect(ResponseJsonExtractor(flowCollector) as FlowCollector<Any?>)
    }
}
