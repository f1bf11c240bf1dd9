/*
 * Adapts a string collector. Each JSON string is parsed with Jackson into T using the type
 * reference, then passed to the wrapped collector.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

/**
 * Parsed response collector that emits parsed json.
 *
 */
internal class ParsedResponseCollector<T>(
    private val collector: FlowCollector<T>,
    private val reference: TypeReference<T>,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // If parsing fails, the exception propagates out of emit and ends the upstream collection.
        collector.emit(ObjectMapperFactory.getObjectMapper().readValue(value, reference))
    }
}
