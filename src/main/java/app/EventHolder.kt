package app

/** The event repository (o.EventRepository) under the names that the app package's files give it. */
typealias EventHolder = o.EventRepository

typealias EventContext = o.EventRepository
