/*
 * Loads block data for one request and hands it to a flow collector. It first calls the client's
 * request, then reads the stored response keyed by url, params hash and event id. When caching is
 * off or the request yields nothing, one stored row is decoded with the given type. Otherwise the
 * store's row flow is observed: ResponseJsonFlow unwraps each row, JsonDecodingFlow decodes it,
 * and the whole chain runs on the client's dispatcher.
 */
package com.prirero.android.fragments

import api.ApiClient
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn

class CachedBlocksLoader(
    private val useCache: Boolean,
    private val cache: ApiClient,
    private val url: String,
    private val params: Map<String, Any?>,
    private val typeReference: TypeReference<*>,
    private val body: Map<String, Any?>
) {

    suspend fun load(collector: FlowCollector<Any?>) {
        // Any throwable from the request becomes null, and that null selects the one-shot branch
        // below.
        val json = try {
            cache.request("POST", url, params, body, useCache)
        } catch (e: Throwable) {
            null
        }
        // Without caching or a fresh response, emit the stored response once; otherwise observe the store.
        when {
            !useCache || json == null -> {
                // event is lateinit; an empty id is used while it is unset
                val eid = try {
                    cache.event.appEIDPID
                } catch (e: UninitializedPropertyAccessException) {
                    ""
                }
                // The key uses params.hashCode(), so maps with equal entries share a row
                // regardless of order, e.g. {a=1,b=2} and {b=2,a=1}. When no row is stored, load
                // returns without emitting anything.
                val response = cache.database.dao().getResponse(
                    url,
                    params.hashCode(),
                    eid
                ) ?: return

                collector.emit(
                    ApiClient.mapper()
                        .readValue(response.responseJson, typeReference)
                )
            }
            else -> {
                // event is lateinit; an empty id is used while it is unset
                val eid = try {
                    cache.event.appEIDPID
                } catch (e: UninitializedPropertyAccessException) {
                    ""
                }
                // distinctUntilChanged drops consecutive equal rows, so an unchanged store update
                // is not decoded again. This branch always decodes to List<BlockInfo> rather than
                // the constructor's typeReference.
                val dataFlow = cache.database.dao().getResponseFlow(
                    url,
                    params.hashCode(),
                    eid
                ).distinctUntilChanged()

                collector.emitAll(
                    JsonDecodingFlow(
                        ResponseJsonFlow(dataFlow),
                        object : TypeReference<List<BlockInfo<*, *>>>() {}
                    ).flowOn(cache.dispatcher)
                )
            }
        }
    }
}
