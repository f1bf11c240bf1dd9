/*
 * Collects string values, decodes each one as JSON with the shared ObjectMapperFactory mapper and
 * the given type reference, and emits the map downstream.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

class JsonStringMapCollector<T>(
    private val collector: FlowCollector<Map<String, Any>>,
    private val reference: TypeReference<Map<String, Any>>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // A non-String value fails the cast, and malformed JSON makes Jackson throw, which aborts
        // the whole collection.
        ObjectMapperFactory.getObjectMapper().readValue<Map<String, Any>>(
            /* src = */ value as String,
            /* valueTypeRef = */ reference
        ).let {
            collector.emit(value = it)
        }
    }
}
