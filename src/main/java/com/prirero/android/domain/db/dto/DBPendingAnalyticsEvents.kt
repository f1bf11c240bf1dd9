package com.prirero.android.domain.db.dto

/** Analytics events of one event not sent yet (`analytics_events` table). */
data class DBPendingAnalyticsEvents(
    val appEidPid: String? = null,
    val events: List<Map<String, Any>> = emptyList()
)
