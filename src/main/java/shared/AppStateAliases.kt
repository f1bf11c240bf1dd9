package shared

// The application's context and the event repository, under the names their callers use.
typealias AppContext = app.ApplicationContextHolder
typealias EventRepository = o.EventRepository
