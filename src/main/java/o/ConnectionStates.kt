package o

/** The connection as o.ConnectionMonitor follows it: Checking while the event's node could not be reached. */
enum class ConnectionState { Idle, Checking, Online, Offline }

/** A lost or regained connection, which the monitor posts once it has held for three seconds. */
enum class ConnectionEvent { Lost, Regained }

/** The monitor's check of the node's info address: started, finished. */
enum class InfoRequest { Started, Finished }
