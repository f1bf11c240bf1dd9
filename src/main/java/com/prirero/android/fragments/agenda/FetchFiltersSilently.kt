/*
 * Sends a GET request and discards the response; any Exception is handed to ErrorLogger and
 * swallowed, so it never reaches the caller.
 */
package com.prirero.android.fragments.agenda

import core.ApiClient
import core.ErrorLogger

internal suspend fun fetchFiltersSilently(
  client: ApiClient,
  endpoint: String,
  additionalHeaders: Map<String, Any>,
  cache: Boolean
) {
  try {
    client.request(
      "GET",
      endpoint,
      additionalHeaders = additionalHeaders,
      cache = cache
    )
  } catch (e: Exception) {
    ErrorLogger.log(e)
  }
}
