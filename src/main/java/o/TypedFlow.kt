/*
 * Turns an untyped flow into a flow of lists of maps by collecting the upstream through a
 * TypeConvertingCollector, so each value is converted when it is collected.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TypedFlow(private val upstream: Flow<Any?>, private val typeReference: TypeReference<List<Map<String, Any>>>) : Flow<List<Map<String, Any>>> {
    override suspend fun collect(collector: FlowCollector<List<Map<String, Any>>>) = upstream.collect(TypeConvertingCollector(collector, typeReference))
}
