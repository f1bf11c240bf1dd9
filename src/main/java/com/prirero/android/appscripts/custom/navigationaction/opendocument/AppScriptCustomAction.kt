package com.prirero.android.appscripts.custom.navigationaction.opendocument

/** Reads the value stored under [key] and casts it to [T], or returns null if it is absent or of another type */
inline fun <reified T> Map<String, Any?>.getAndCast(key: String): T? {
    val value = get(key)
    return value as? T
}
