/*
 * Turns a flow of values into suggestion lists, with a SuggestionMapCollector converting each
 * value through the given type reference each time the flow is collected.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SuggestionListFlow(private val flow: Flow<Any?>,
                                  private val reference: TypeReference<List<Map<String,Any?>>>) : Flow<List<Map<String, Any?>>> {
    override suspend fun collect(collector: FlowCollector<List<Map<String, Any?>>>) =
        flow.collect(SuggestionMapCollector<Any?>(collector, reference))
}
