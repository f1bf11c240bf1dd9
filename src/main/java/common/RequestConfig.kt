package common

import app.Injection
import okhttp3.Headers
import okhttp3.Headers.Companion.toHeaders
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/** A request's URL and headers (JSON body type), and a POST of a body to it with the app's client. */
class RequestConfig(@JvmField val url: String, headers: Map<String, String>?) {
    @JvmField val headers: Headers = (headers ?: emptyMap()).toHeaders()
    @JvmField val mediaType: MediaType = "application/json; charset=utf-8".toMediaType()

    fun post(body: ByteArray): Response {
        val request = Request.Builder().url(url).headers(headers).post(body.toRequestBody(mediaType)).build()
        return Injection.okHttpClient.newCall(request).execute().also { it.close() }
    }
}
