package com.prirero.android.attendancescanner.db

/** A participant of an event kept for offline check-in (`event_participants` table). */
data class EventParticipant(
    val paxId: String? = null,
    val fpExtId: String? = null,
    val doc: Map<String, Any?> = emptyMap(),
    val status: String? = null,
    val appEidPid: String? = null
)
