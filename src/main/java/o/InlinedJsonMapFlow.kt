/*
 * Turns a flow of JSON strings into a flow of maps, parsing each string only when this flow is
 * collected.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InlinedJsonMapFlow(
    private val flow: Flow<String>,
    private val reference: TypeReference<Map<String, Any>>) : Flow<Map<String, Any>> {
    override suspend fun collect(collector: FlowCollector<Map<String, Any>>) {
        // Each collect wraps the downstream collector in a new parser, so a parse failure ends
        // that collection.
        flow.collect(InlinedJsonParsingCollector(collector, reference))
    }
}
