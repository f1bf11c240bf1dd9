package shared

// The application's context and its local broadcasts, under the names their callers use.
typealias AppContext = app.ApplicationContextHolder
typealias Bus = androidx.localbroadcastmanager.content.LocalBroadcastManager
typealias EventRepository = o.EventRepository
