package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.domain.db.dto.DBCachedResponse
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import common.Logger
import java.io.IOException

// s3R: the repository's calls in o.BaseRowInflater's inline load of a row's URL source: a GET
// answer is stored in the response cache, whose flow the row reads; a POST is answered at once.

val DataRepository.isEventInitialized: Boolean get() = session.isEventInitialized

fun DataRepository.responseBody(response: DBCachedResponse?): String? = response?.responseJson

fun <T> DataRepository.decode(body: String?, typeRef: TypeReference<T>): T? =
    body?.let { ObjectMapperFactory.getObjectMapper().readValue(it, typeRef) }

/** Fetches [url] and stores the answer in the response cache. */
suspend fun DataRepository.refresh(url: String, headers: Map<String, String>, refresh: Boolean) {
    val result = getRequestSuspend(url, headers)
    if (result is NetworkResult.Success<*>) {
        val json = ObjectMapperFactory.getObjectMapper().writeValueAsString(result.data)
        database.dao().insertDBCachedResponse(DBCachedResponse(url, event.appEIDPID, 0, json))
    }
}

suspend fun <T> DataRepository.request(url: String, headers: Map<String, String>, refresh: Boolean, typeRef: TypeReference<T>): T =
    when (val result = getRequestSuspend(url, headers)) {
        is NetworkResult.Error -> throw result.exception
        else -> ObjectMapperFactory.getObjectMapper().convertValue((result as NetworkResult.Success<*>).data, typeRef)
    }

@Suppress("UNCHECKED_CAST")
suspend fun <T> DataRepository.post(url: String, params: Map<String, Any?>, headers: Map<String, String>, refresh: Boolean, typeRef: TypeReference<T>): T {
    val response = api.postResponse(url, params.filterValues { it != null } as Map<String, Any>, headers)
    if (!response.isSuccessful) throw IOException(response.errorBody()?.string())
    return ObjectMapperFactory.getObjectMapper().convertValue(response.body(), typeRef)
}

fun DataRepository.onRequestFailed(url: String, error: Throwable) = Logger.log("Unable to load $url", error)

fun DataRepository.withAppParams(params: Map<String, Any?>): Map<String, Any?> = session.buildParams(params)
