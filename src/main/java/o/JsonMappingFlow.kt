/*
 * Wraps a string flow so that collecting it yields values parsed as T, each parsed only as it
 * arrives during collection.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class JsonMappingFlow<T>(private val flow: Flow<String>, private val reference: TypeReference<T>) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        flow.collect(JsonMappingCollector(collector, reference))
    }
}
