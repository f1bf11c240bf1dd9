/*
 * Fetches a GET response through the ApiClient as a string, deserializes it with Jackson to the
 * given type reference and emits it into the current flow.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import core.ApiClient

suspend fun FlowCollector<Any?>.emitConvertedResponse(cache: ApiClient,
                                              path: String,
                                              params: Map<String, Any> = mapOf(),
                                              freshServerResponse: Boolean = false,
                                              type: TypeReference<*>) {

    val result: String = cache.request("GET", path, params = params, freshServerResponse = freshServerResponse)
    // Jackson throws on malformed JSON, which ends the flow with that exception.
    emit(ApiClient.Companion.objectMapper().readValue(result, type))
}
