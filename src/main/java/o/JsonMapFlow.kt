/*
 * A flow of parsed lists of maps whose collect call routes every upstream string through a
 * JsonMapCollector using typeRef.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class JsonMapFlow(
    private val flow: Flow<String>,
    private val typeRef: TypeReference<List<Map<String, Any?>>>
) : Flow<List<Map<String, Any?>>> {
    override suspend fun collect(collector: FlowCollector<List<Map<String, Any?>>>) {
        flow.collect(JsonMapCollector(collector, typeRef))
    }
}
