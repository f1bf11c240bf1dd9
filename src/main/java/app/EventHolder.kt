package app

import com.prirero.android.domain.data.model.PrireRoEvent

/** The event the app is showing: null until an event is loaded. */
class EventHolder {
    @Volatile
    var currentEvent: PrireRoEvent? = null

    val event: PrireRoEvent
        get() = currentEvent ?: throw IllegalStateException("No event is loaded")

    val isEventInitialized: Boolean
        get() = currentEvent != null
}
