package o

/** The event list's command (o.EventListAction) under the name its view model uses. */
typealias NavigationEvent = EventListAction

/** An error to show: its code and the translation key of its message. */
data class ErrorEvent(val code: Int, val messageKey: String)
