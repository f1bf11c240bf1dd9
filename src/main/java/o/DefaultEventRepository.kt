package o

/** The event repository that the event list uses unless it is handed another. */
fun defaultEventRepository(): EventRepository = app.Injection.eventRepository()
