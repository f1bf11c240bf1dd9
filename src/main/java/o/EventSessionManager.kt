package o

import android.content.Context
import androidx.collection.ArrayMap
import androidx.lifecycle.asFlow
import androidx.room.withTransaction
import app.EventHolder
import app.Injection
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EventSessionManager(
    val cache: EventHolder = Injection.eventHolder(),
    val scope: CoroutineScope = Injection.scope,
    var dispatcher: CoroutineDispatcher = Dispatchers.Main
) {

    interface EventListener {
        fun onEventActive(event: PrireRoEvent)
    }

    /**
     * Keys are matched by PrireRoEvent equality, while the active-event check below compares
     * appEIDPID instead.
     */
    val events: MutableMap<PrireRoEvent, MutableList<EventListener>> =
        ArrayMap<PrireRoEvent, MutableList<EventListener>>()

    init {
        // The repository's readyFlag is set each time an event is saved as the current one: the
        // listeners that wait for that event are told then.
        scope.launch(dispatcher) {
            cache.readyFlag.asFlow().collect { ready -> if (ready) cache.currentEvent?.let { notifyEventActive(it) } }
        }
    }

    /** Runs, once, the listeners that wait for [event], matched by appEIDPID as addEventListener matches it. */
    private fun notifyEventActive(event: PrireRoEvent) {
        events.keys.filter { it.appEIDPID == event.appEIDPID }
            .flatMap { events.remove(it).orEmpty() }
            .forEach { it.onEventActive(event) }
    }

    suspend fun isCurrentEvent(eid: String?, pid: String?): Boolean {
        // A match needs both eid and pid to equal the current event's; no current event gives
        // false.
        val event: PrireRoEvent? = cache.database.withTransaction {
            cache.database.dao().getActiveEvent()
        }
        return event != null && event.eid == eid && event.pid == pid
    }

    fun createAccount(eid: String, pid: String, onDone: () -> Unit) {
        scope.launch {
            val type = DBAccount.Type.Email
            // The dispatch result is cast to String; any other value throws, so the account is not
            // inserted and onDone never runs.
            val text = MainApplication.dispatch(
                arrayOf<Any?>(MainApplication.getInstance()),
                -249321503,
                249321506,
                (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                    .invoke(null) as Context).applicationContext.resources
                    .getString(com.prirero.player.R.string.exo_item_list).substring(0, 4).codePointAt(1) - 2122417899
            ) as String
            cache.insertAccount(
                DBAccount(
                    eid,
                    type = type,
                    branding = text,
                    identifier = pid
                )
            )
            // onDone runs only after the insert finishes, inside the scope's coroutine rather than
            // on the caller's thread.
            onDone()
        }
    }

    fun addEventListener(event: PrireRoEvent, listener: EventListener) {
        // An event that is already active is reported at once; otherwise the listener waits for it
        val loadedEvent = cache.currentEvent
        if (loadedEvent != null && event.appEIDPID == loadedEvent.appEIDPID) {
            listener.onEventActive(loadedEvent)
            return
        }

        // The first listener for an event creates its list and later ones append to it; duplicates
        // are not filtered.
        val listeners = if (events.containsKey(event)) {
            this.events[event]
        } else {
            val newListeners = ArrayList<EventListener>()
            this.events[event] = newListeners
            newListeners
        }

        listeners?.add(listener)
    }
}
