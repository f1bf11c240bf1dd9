/*
 * Wraps a downstream collector so that each emitted value is converted by the shared Jackson
 * object mapper into a string-keyed map before it is forwarded.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

class MappingCollector<T>(
    private val collector: FlowCollector<Map<String, Any?>>,
    private val reference: TypeReference<out Map<String, Any?>>,
) : FlowCollector<T> {
    /**
     * A value the mapper cannot convert makes convertValue throw, which ends the collection.
     */
    override suspend fun emit(value: T) {
        collector.emit(
            ObjectMapperFactory.getObjectMapper()
                .convertValue(value, reference),
        )
    }
}
