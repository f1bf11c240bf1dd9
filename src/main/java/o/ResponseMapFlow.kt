/*
 * Turns a flow of JSON strings into a flow of parsed lists of maps. Each string is parsed lazily,
 * per collect.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ResponseMapFlow(
    private val upstream: Flow<String>,
    private val reference: TypeReference<List<Map<String, Any>>>,
) : Flow<List<Map<String, Any>>> {
    override suspend fun collect(collector: FlowCollector<List<Map<String, Any>>>) {
        // The downstream collector is wrapped so that each upstream string is parsed before it is
        // forwarded.
        upstream.collect(ParsedResponseCollector(collector, reference))
    }
}
