/*
 * Immutable pairing of an event-list action type with an optional untyped argument, with
 * data-class equality.
 */
package o

import com.prirero.android.eventlist.data.EventListActionType

data class EventListAction(val type: EventListActionType, val arg: Any?) {
}
