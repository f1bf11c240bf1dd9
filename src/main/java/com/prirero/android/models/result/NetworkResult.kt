package com.prirero.android.models.result

/**
 * Outcome of a network call: the parsed body, the failure with the HTTP code when a response came
 * back, or a call still in flight.
 */
sealed class NetworkResult<out T> {

    data class Success<out T>(val data: T) : NetworkResult<T>()

    data class Error(val exception: Throwable, val httpCode: Int? = null) : NetworkResult<Nothing>()

    object Loading : NetworkResult<Nothing>()
}
