/*
 * Turns a flow of JSON strings into a flow of maps by collecting the source through
 * TypedReadCollector, so each string is parsed lazily as it arrives.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TypedReadFlow(private val flow: Flow<String>, private val typeRef: TypeReference<Map<String, Any?>>) : Flow<Map<String, Any?>> {


override suspend fun collect(collector: FlowCollector<Map<String, Any?>>) {
	flow.collect(TypedReadCollector(collector, typeRef))
}

}
