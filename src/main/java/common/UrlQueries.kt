package common

import okhttp3.HttpUrl.Companion.toHttpUrl

/** This URL with [query] added as its query parameters. */
fun String.withQuery(query: Map<String, String>?): String =
    toHttpUrl().newBuilder().apply { query?.forEach { (k, v) -> addQueryParameter(k, v) } }.build().toString()
