package com.prirero.android.attendancescanner.db

import com.prirero.android.domain.db.PrireRoDB
import java.util.concurrent.ConcurrentHashMap

/** The sessions the check-in keeps on the device: who was checked into which session, and whether as a walk-in. */
class SessionsLocalDataSource {
    private val checkIns = ConcurrentHashMap<String, MutableMap<String, Boolean>>()

    /** The attendees checked into [sessionId]: participant id to walk-in. */
    fun checkIns(sessionId: String): Map<String, Boolean> = checkIns[sessionId].orEmpty()

    fun checkIn(sessionId: String, paxId: String, walkIn: Boolean) {
        checkIns.getOrPut(sessionId) { ConcurrentHashMap() }[paxId] = walkIn
    }
}

/** The participants the check-in keeps on the device (the event_participants table). */
class ParticipantsLocalDataSource(val database: PrireRoDB) {

    /** The active event's participants (the canceled ones left out). */
    suspend fun participants(): List<EventParticipant> {
        val dao = database.dao()
        return dao.getParticipants(dao.getActiveEvent()?.appEIDPID)
    }
}
