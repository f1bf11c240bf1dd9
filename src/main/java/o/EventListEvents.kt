package o

import com.prirero.android.eventlist.data.EventListActionType

/** What the event list is to do next ([type]), with the event, flag or activation code it needs. */
data class NavigationEvent(val type: EventListActionType, val payload: Any?)

/** An error to show: its code and the translation key of its message. */
data class ErrorEvent(val code: Int, val messageKey: String)
