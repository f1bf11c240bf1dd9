package com.prirero.android.fragments.conversation

import api.CachedApiClient
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn

/**
 * Пробует сделать запрос, а потом берет ответ из кеша (который будет уже обновлен).
 * Если нужно следить за обновлениями и запрос удался, подписывается на кеш,
 * иначе берет из кеша один раз.
 */
internal suspend fun FlowCollector<Any?>.loadResponse(
  followUpdates: Boolean,
  cache: CachedApiClient,
  apiPath: String,
  params: Map<String, Any?>,
  typeReference: TypeReference<*>,
  headers: Map<String, Any?>
) {
  // Any request failure becomes null, so the cached response is still read.
  val shortcut = runCatching {
    cache.request(
      method = "POST",
      path = apiPath,
      params = params,
      headers = headers,
      ensureRequestExecution = followUpdates
    )
  }.getOrNull()
  // This branch always decodes as a list of maps; typeReference applies only to the one-shot read.
  if (followUpdates && shortcut != null) {
    cache.database.dao()
      .getResponseFlow(
        path = apiPath,
        requestHashCode = params.hashCode(),
        // event — lateinit, может быть еще не задан
        eid = try {
          cache.event.appEIDPID
        } catch (e: UninitializedPropertyAccessException) {
          ""
        }
      )
      .distinctUntilChanged()
      .let {
        // Identical consecutive rows are already filtered out, so only changes get decoded.
        DecodingFlow(ResponseJsonFlow(it), ResponseListTypeReference())
      }
      .flowOn(cache.dispatcher)
      .apply { emitAll(this) }
  } else {
    // Reached on request failure or without followUpdates; a missing row emits nothing.
    cache.database.dao()
      .getResponse(
        path = apiPath,
        requestHashCode = params.hashCode(),
        eid = try {
          cache.event.appEIDPID
        } catch (e: UninitializedPropertyAccessException) {
          ""
        }
      )
      ?.let {
        emit(
          CachedApiClient.objectMapper()
            .readValue(it.responseJson, typeReference)
        )
      }
  }
}
