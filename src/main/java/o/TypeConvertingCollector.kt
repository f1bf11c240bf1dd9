/*
 * Wraps a collector so that each emitted value is first converted to the referenced type with the
 * shared Jackson object mapper.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

internal class TypeConvertingCollector<T>(private val collector: FlowCollector<T>, private val typeReference: TypeReference<T>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        collector.emit(ObjectMapperFactory.getObjectMapper().convertValue(value, typeReference))
    }
}
