/*
 * Parses each upstream JSON string with the mapper from ObjectMapperFactory and forwards the
 * resulting map to the wrapped collector.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

class InlinedJsonParsingCollector(
    private val collector: FlowCollector<Map<String, Any>>,
    private val reference: TypeReference<Map<String, Any>>) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Malformed JSON throws here, so nothing is emitted for that value.
        val info = ObjectMapperFactory.getObjectMapper().readValue(value, reference)
        collector.emit(info)
    }
}
