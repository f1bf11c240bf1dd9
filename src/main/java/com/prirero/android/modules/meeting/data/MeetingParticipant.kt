package com.prirero.android.modules.meeting.data

import java.io.Serializable

/** One participant of a meeting block: the names its initials come from and its photo's URL. */
class MeetingParticipant : Serializable {
    var name: String = ""
    var lastName: String = ""
    var fullName: String = ""
    var imageUrl: String = ""
}
