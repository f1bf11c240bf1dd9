/*
 * Sends a POST through the data source, then reads the sessions navigation list from the response
 * cache. After a forced refresh whose request succeeded, it streams the cached row decoded via
 * ResponseJsonFlow and JsonDecodingFlow; otherwise it emits at most one decoded snapshot.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import datasource.SpotMeDataSource

// sessions_nav specific loader

private class SessionsNavLoader(
        private val forceRefresh: Boolean,
        private val dataSource: SpotMeDataSource,
        private val url: String,
        private val params: Map<String, Any>,
        private val reference: TypeReference<List<Map<String, Any>>>,
        private val headers: Map<String, String>?
) {
    suspend fun load(collector: FlowCollector<List<Map<String, Any>>>) {
        // A failed request becomes null here, which selects the single-snapshot branch.
        val request = runCatching {
            dataSource.request(
                    "POST",
                    url,
                    params,
                    headers,
                    forceRefresh)
        }.getOrNull()

        if (forceRefresh && request != null) {
            val flow = dataSource.run {
                // Cache rows are keyed by url, the params hash and the event id, with an empty
                // string when no event is set.
                database.dao()
                        .getResponseFlow(url, params.hashCode(), prireRoEvent?.appEIDPID?:"")
                        .distinctUntilChanged()
            }

            // the cached flow is decoded with its own type reference
            val decoding = JsonDecodingFlow(ResponseJsonFlow(flow), SessionsNavTypeReference())

            // This suspends while the cache flow runs; flowOn moves the query and the decoding
            // onto the data source dispatcher.
            collector.emitAll(decoding.flowOn(dataSource.dispatcher))
        } else {
            val response = dataSource.run {
                database.dao().getResponse(url, params.hashCode(), prireRoEvent?.appEIDPID?:"")
            }
            response?.let { collector.emit(SpotMeDataSource.objectMapper().readValue(it.responseJson, reference)) }
        }
    }
}
