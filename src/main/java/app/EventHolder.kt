package app

import com.prirero.android.domain.data.model.PrireRoEvent

/** The event the app is showing: null until an event is loaded. Also reached as EventContext and EventRepository. */
class EventHolder {
    @Volatile
    var currentEvent: PrireRoEvent? = null

    val event: PrireRoEvent
        get() = currentEvent ?: throw UninitializedPropertyAccessException("No event is loaded")

    val prireRoEvent: PrireRoEvent?
        get() = currentEvent

    val isEventInitialized: Boolean
        get() = currentEvent != null

    companion object {
        private val instance = EventHolder()

        @JvmStatic
        fun getInstance(): EventHolder = instance
    }
}

typealias EventContext = EventHolder
