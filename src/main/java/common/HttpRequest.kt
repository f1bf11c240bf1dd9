package common

import core.RemoteUrlLoader
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request

/** A GET of [url] with [headers] on the app's OkHttp client; enqueue adds the query parameters. */
class HttpRequest(private val url: String, private val headers: Map<String, String>) {
    fun enqueue(query: Map<String, String>?, callback: Callback) {
        val httpUrl = url.toHttpUrl().newBuilder().apply { query?.forEach { (k, v) -> addQueryParameter(k, v) } }.build()
        val request = Request.Builder().url(httpUrl).apply { headers.forEach { (k, v) -> header(k, v) } }.build()
        RemoteUrlLoader.getClient().newCall(request).enqueue(callback)
    }
}
