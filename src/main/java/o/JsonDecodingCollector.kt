/*
 * Adapter that parses each incoming JSON string with the shared object mapper and forwards the
 * result downstream.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

class JsonDecodingCollector<T>(
    private val collector: FlowCollector<T>, private val reference: TypeReference<*>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val decoded: Any? = ObjectMapperFactory.getObjectMapper().readValue(value as String, reference)
        // The cast is unchecked, so a type mismatch only fails where the value is used.
        collector.emit(decoded as T)
    }
}
