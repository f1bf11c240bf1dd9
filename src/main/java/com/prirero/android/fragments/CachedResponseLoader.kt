/*
 * Builds a pipeline from the cache's DAO response flow through JSON string extraction and parsing
 * into block info lists, and emits only its first value to a caller-supplied collector.
 */
package com.prirero.android.fragments

import cache.ResponseCache
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

/**
 * Each load call rebuilds the pipeline and reads cache.event at that moment, falling back to an
 * empty string. flowOn runs the upstream stages on cache.dispatcher, and firstOrNull yields null
 * if the flow completes without emitting.
 */
class CachedResponseLoader(
    private val cache: ResponseCache,
    private val key: String
) {
    // Emits the first cached response stored for the key, parsed into block infos.
    suspend fun load(collector: FlowCollector<Any?>) = collector.emit(
        cache.event.let { if (it != null) it.appEIDPID else "" }.let { appEIDPID ->
            ParsedFlow(
                ResponseJsonFlow(
                    cache.database
                        .dao()
                        .getResponseFlow(key, 0, appEIDPID)
                        .distinctUntilChanged()
                ),
                object : TypeReference<List<BlockInfo<*, *>>>() {}
            )
                .flowOn(cache.dispatcher)
                .firstOrNull()
        }
    )
}
