package com.prirero.android.modules.meeting.data

import com.prirero.android.models.block.BlockContent

/**
 * What a meeting block shows: its title (the block's title, "title_text"), its location (plain, or the booked meeting location with
 * its own title), its start and end (epoch seconds; 0 when unset), the person's response status
 * ("yes", "no", "maybe") and the participants.
 */
class MeetingContent : BlockContent() {
    val title: String?
        get() = titleText
    var location: String? = null
    var meetingLocation: Any? = null
    var startTime: Long = 0
    var endTime: Long = 0
    var status: String = ""
    var participants: List<MeetingParticipant> = emptyList()
}
