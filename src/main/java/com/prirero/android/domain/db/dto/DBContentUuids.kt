package com.prirero.android.domain.db.dto

/** The content versions last seen for one event (`content_uuids` table). */
data class DBContentUuids(
    val appEidPid: String? = null,
    val uuids: Map<String, String> = emptyMap()
)
