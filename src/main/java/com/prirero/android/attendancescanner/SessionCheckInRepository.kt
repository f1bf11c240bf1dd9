package com.prirero.android.attendancescanner

import com.prirero.android.attendancescanner.api.participants.ParticipantsRemoteDataSource
import com.prirero.android.attendancescanner.api.sessions.SessionsRemoteDataSource
import com.prirero.android.attendancescanner.db.EventParticipant
import com.prirero.android.attendancescanner.db.ParticipantsLocalDataSource
import com.prirero.android.attendancescanner.db.SessionsLocalDataSource
import com.prirero.android.attendancescanner.metadata.MetadataManager
import com.prirero.android.attendancescanner.metadata.MetadataParam
import core.Repository

/** The attendance check-in's data: the app repository and the participant and session sources. */
class SessionCheckInRepository(
    val repository: Repository,
    val participantsRemote: ParticipantsRemoteDataSource,
    val participantsLocal: ParticipantsLocalDataSource,
    val sessionsRemote: SessionsRemoteDataSource,
    val sessionsLocal: SessionsLocalDataSource
) {
    private var config: Map<String, Any?> = emptyMap()

    /** Takes the event's session check-in settings (the bootstrap's session_check_in section), as the event's sync hands them. */
    fun start(config: Map<String, Any?>) {
        this.config = config
    }

    /**
     * The attendee fields the check-in shows and searches: the settings' "fields" ({key, required}), labelled by the
     * event metadata's document the settings name (as the capture's fields are); a field the document lacks is left out.
     */
    suspend fun fields(): List<MetadataParam> {
        val groups = (config["fields"] as? List<*>).orEmpty().mapNotNull { field ->
            val key = (field as? Map<*, *>)?.get("key") as? String ?: return@mapNotNull null
            key to (field["required"] as? Boolean ?: false)
        }
        val event = participantsLocal.database.dao().getActiveEvent()
        return MetadataManager().buildMetaDataLabelForProspect(groups, event?.metadata, config["metadata_document"] as? String ?: "")
            .filter { it.keyName.isNotBlank() }
    }

    suspend fun participants(): List<EventParticipant> = participantsLocal.participants()

    fun checkIns(sessionId: String): Map<String, Boolean> = sessionsLocal.checkIns(sessionId)

    fun checkIn(sessionId: String, paxId: String, walkIn: Boolean) = sessionsLocal.checkIn(sessionId, paxId, walkIn)
}
