package o

// The app's state classes, under the names this package's callers use.
typealias SingleLiveEvent<T> = common.SingleLiveEvent<T>
typealias EventRepository = app.EventHolder

/** The event repository that the event list uses unless it is handed another. */
fun defaultEventRepository(): EventRepository = app.Injection.eventRepository()
