package com.prirero.android.contentupdates

/** A content update: for each kind of content that changed (e.g. "SESSIONS_UPDATE"), its new id. */
data class ContentUUIDs(val updates: Map<String, String> = emptyMap())
