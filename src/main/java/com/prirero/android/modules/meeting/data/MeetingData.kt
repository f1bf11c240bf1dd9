package com.prirero.android.modules.meeting.data

import java.io.Serializable

/**
 * The meeting that the new-meeting screen edits (its NavDoc's "meeting_data"): start in epoch seconds, the duration's value in
 * minutes, the participants' documents and the outside guests' e-mails.
 */
class MeetingData : Serializable {
    var meetingId: String? = null
    var title: String? = null
    var location: String? = null
    var meetingLocation: String? = null
    var startTime: Long = 0
    var duration: Duration? = null
    var description: String? = null
    var notes: String? = null
    var internalNotes: String? = null
    var participants: List<Map<String, Any?>> = emptyList()
    var externals: List<String> = emptyList()

    class Duration : Serializable {
        var value: Int = 0
    }
}
