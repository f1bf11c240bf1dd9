package o

import com.prirero.android.eventlist.data.EventRowInfo
import com.prirero.android.models.InvitationResponse

/** The event list's rows (installed events and invitations) and the invitation categories they fall in. */
data class EventRowsState(val rows: List<EventRowInfo>, val categories: List<InvitationResponse.Category>)
