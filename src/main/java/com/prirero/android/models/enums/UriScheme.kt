package com.prirero.android.models.enums

import android.net.Uri

/** The scheme of a document's location: a local file, the web, none (a relative path), or another. */
enum class UriScheme {
    FILE, HTTP, HTTPS, UNDEFINED, OTHER;

    companion object {
        @JvmStatic
        fun fromUriString(uri: String): UriScheme = when (Uri.parse(uri).scheme?.lowercase()) {
            null -> UNDEFINED
            "file" -> FILE
            "http" -> HTTP
            "https" -> HTTPS
            else -> OTHER
        }
    }
}
