/*
 * Sends a POST through the repository, then emits block data read from the local database rather
 * than the returned value. With caching requested and a non-null response, it streams the stored
 * row as decoded BlockInfo lists. Otherwise it reads the row once and emits one decoded value.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import core.ApiRepository

suspend fun FlowCollector<Any?>.loadBlocks(
    isCachedInformation: Boolean,
    repository: ApiRepository,
    url: String,
    body: Map<*, *>,
    typeRef: TypeReference<*>,
    headers: Map<*, *>
) {

    val cachedResponse = try {
        repository.request(
            method = "POST",
            url = url,
            body = body,
            headers = headers,
            isCachedInformation = isCachedInformation
        )
    } catch (ex: Throwable) {
        // Any request failure becomes null, which selects the one-shot branch.
        null
    }

    if (isCachedInformation && cachedResponse != null) {
        // Follow the stored response for this request as a live flow from the local database.
        val eventPidJava = repository.event?.appEIDPID ?: ""
        // Equal body maps give equal hashes, so repeated identical requests look up the same
        // stored row.
        val requestHash = body.hashCode()
        val reference = object : TypeReference<List<BlockInfo<*, *>>>() {}

        val flow =
            repository.database.dao()
                .getResponseFlow(url = url, requestHash = requestHash, eventPidJava = eventPidJava)
                .distinctUntilChanged()
        // Decoding runs on the repository dispatcher, and distinctUntilChanged skips rows that
        // have not changed.
        emitAll(TypedFlow(ResponseJsonFlow(flow), reference).flowOn(repository.dispatcher))
    } else {
        val eventPidJava = repository.event?.appEIDPID ?: ""
        val dao = repository.database.dao()
        val requestHash = body.hashCode()

        // If no row is stored, the collector returns without emitting.
        val persistentResponse = dao.getResponse(
            eventPidJava = eventPidJava,
            requestHash = requestHash,
            url = url
        ) ?: return

        val decoded =
            ApiRepository.objectMapper().readValue(
                persistentResponse.responseJson,
                typeRef
            )

        emit(decoded)
    }
}
