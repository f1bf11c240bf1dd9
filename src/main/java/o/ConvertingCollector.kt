/*
 * Converts each emitted string-keyed map into the type described by a Jackson TypeReference and
 * forwards the result to the wrapped collector.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

class ConvertingCollector<T>(
        private val collector: FlowCollector<Any?>,
        private val resultType: TypeReference<*>
) : FlowCollector<Map<String, Any?>> {
    override suspend fun emit(value: Map<String, Any?>) {
        // If Jackson cannot convert the map, the exception propagates from emit into the upstream
        // flow's collect.
        val result = ObjectMapperFactory.getObjectMapper().convertValue(value, resultType)
        collector.emit(result)
    }
}
