/*
 * Performs a GET through the ApiClient and emits its string response once, decoded into O by
 * Jackson. Nothing here catches errors, so a failed request or parse reaches the collector's
 * caller.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import common.ApiClient
import kotlinx.coroutines.flow.FlowCollector

internal class FlowLoadGetConvert<O>(
    private val cache: ApiClient,
    private val key: String,
    private val params: Map<String, String>?,
    private val useCache: Boolean,
    private val reference: TypeReference<O>
) {
    suspend operator fun invoke(collector: FlowCollector<O>) {
        val invoke = cache.request<String>("GET", key, null, params, useCache)

        collector.emit(
            ApiClient.objectMapper()
                .readValue(invoke, reference)
        )
    }
}
