/*
 * Turns a flow of JSON strings into a flow of decoded lists of maps: each collect call wraps the
 * downstream collector in a JsonDecodingCollector bound to typeRef.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DecodedJsonFlow(
    private val flow: Flow<String>,
    private val typeRef: TypeReference<List<Map<String, Any?>>>
) : Flow<List<Map<String, Any?>>> {
    override suspend fun collect(collector: FlowCollector<List<Map<String, Any?>>>) {
        flow.collect(JsonDecodingCollector(collector, typeRef))
    }
}
