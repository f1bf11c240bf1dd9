/*
 * Parses each incoming JSON string into a map with the shared ObjectMapper and typeRef, then emits
 * it; a parse failure propagates out of emit and ends collection.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

class TypedReadCollector(val collector: FlowCollector<Map<String, Any?>>, val typeRef: TypeReference<Map<String, Any?>>) : FlowCollector<String> {


override suspend fun emit(value: String) {
	collector.emit(ObjectMapperFactory.getObjectMapper().readValue<Map<String, Any?>>(value, typeRef))
}

}
