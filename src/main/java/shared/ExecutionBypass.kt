package shared

import app.Injection

/** Set while the sync screen hands over to the event's home, for the moment the home takes to open. */
object ExecutionBypass {
    @Volatile
    var shouldBypassExecution = false

    val scope get() = Injection.scope
}
