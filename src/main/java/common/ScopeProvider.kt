package common

import app.Injection

/** The app's coroutine scope and its event repository, as the functions reach them. */
object ScopeProvider {
    val scope get() = Injection.scope

    fun eventSource() = Injection.eventRepository()
}
