/*
 * Performs a GET through the repository and emits the result after Jackson converts it to the
 * caller's type. Request and conversion errors reach the collector.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import core.ApiRepository

suspend fun FlowCollector<Any?>.emitConvertedGet(
    repository: ApiRepository,
    url: String,
    headers: Map<*, *>,
    isCachedInformation: Boolean,
    typeRef: TypeReference<*>
) {
    val raw = repository.request(
        method = "GET",
        url = url,
        headers = headers,
        isCachedInformation = isCachedInformation
    )
    val decoded = ApiRepository.objectMapper().convertValue(raw, typeRef)
    emit(decoded)
}
