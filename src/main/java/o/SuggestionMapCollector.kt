/*
 * Converts each incoming value into a list of string-keyed maps with the shared mapper and passes
 * the list downstream.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

class SuggestionMapCollector<T>(private val collector: FlowCollector<List<Map<String, Any?>>>,
                                   private val reference: TypeReference<List<Map<String, Any?>>>) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // convertValue remaps object structure and does not parse JSON text; a value that cannot
        // take this shape makes it throw.
        collector.emit(ObjectMapperFactory.getObjectMapper().convertValue(value, reference) )
    }
}
