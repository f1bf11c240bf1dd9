package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

/**
 * Make get call and emit converted results
 */
private suspend fun FlowCollector<Any?>.getConvert(
    cache: ThemedContext,
    url: String,
    params: Map<*, *>,
    useCache: Boolean,
    typeRef: TypeReference<Any>
) {
    // DO request
    val response = cache.request("GET", url, extra = params, useCache = useCache)
    // Map data
    emit(ThemedContext.objectMapper().convertValue(response, typeRef))
}
