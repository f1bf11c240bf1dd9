/*
 * Decodes each JSON string through EventCache.mapper() into the TypeReference's type and emits the
 * result; a Jackson parse error ends collection.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class JsonDecodingCollector<T>(
  private val collector: FlowCollector<T>,
  private val typeReference: TypeReference<*>
) : FlowCollector<String> {
  @Suppress("UNCHECKED_CAST")
  override suspend fun emit(value: String) {
    EventCache.mapper().readValue(value, typeReference).let {
      collector.emit(it as T)
    }
  }
}
