/*
 * Sends analytics events to an endpoint that depends on the event held in the cache. When the host
 * cannot be reached, it stores the failed events so that sendEvents can post them later in one
 * batch. The track method checks the cached event and then launches a coroutine on the dispatcher.
 * That coroutine waits the event's jitter and posts the event as a map. Stored records are keyed
 * by appEIDPID, and sendEvents deletes them only after a successful response. Both paths read
 * cache.currentEvent, so its value at each moment decides whether data is sent and where.
 */
package o

import android.net.Uri
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import app.ApiService
import app.EventHolder
import app.Injection
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.analytics.events.Event
import com.prirero.android.utils.analytics.events.PrireRoAnalyticsEvent
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class EventSender constructor(
        private val cache: EventHolder = Injection.eventHolder(),
        private val api: ApiService = Injection.retrofit.create(ApiService::class.java),
        private val mapper: ObjectMapper = ObjectMapperFactory.getObjectMapper(),
        private val scope: CoroutineScope = Injection.scope,
        private val store: RecordStore = PendingAnalyticsStore(Injection.requireDatabase),

        private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : EventSink {

    override fun track(event: Event): Boolean {
        val path = cache.currentEvent?.analyticsEndpoint
        // Nothing is scheduled when there is no event shown, no analytics endpoint, an event of
        // another type or an event marked doNotTrack. In those cases the method returns false.
        if (cache.currentEvent == null) { return false }

        if (path.isNullOrEmpty() || event !is PrireRoAnalyticsEvent || event.doNotTrack) {
            return false
        }

        scope.launch(dispatcher) {
            delay(event.jitter)

            // The cached event is read again after the delay because it can change or be cleared
            // while waiting; if it is null by then, the event is dropped without being stored.
            val meEvent = cache.currentEvent ?: return@launch

            // The node URL and endpoint are joined as plain strings, so nodeUrl N and path /a give
            // N/a?platform=android&env=native.
            val url = Uri.parse(meEvent.nodeUrl + path)
                    .buildUpon()
                    .appendQueryParameter("platform", "android")
                    .appendQueryParameter("env", "native")
                    .build().toString()

            val eventMap = mapper.convertValue(event, object : TypeReference<Map<String, Any>>() {})

            // Errors other than UnknownHostException are swallowed, so those events are dropped
            // without a retry.
            runCatching {
                api.postResponse(url, eventMap)
            }

                    .onFailure { throwable ->
                        when (throwable) {
                            // Keep the event for a later retry when the host cannot be reached
                            is UnknownHostException -> {
                                // Only the stored copy gets offline_event set to true; the map
                                // sent on the first attempt is left unchanged.
                                val offlineEventMap = eventMap.toMutableMap().apply { put("offline_event", true) }
                                store.insert(meEvent.appEIDPID.orEmpty(), offlineEventMap)
                            }
                        }
                    }
        }

        // A return of true means a send was scheduled, not that it succeeded.
        return true
    }

    suspend fun sendEvents(appEIDPID: String) {
        val path = cache.currentEvent?.analyticsEndpoint

        // Stored records are queried even when the checks below then return early.
        val events = store.query(appEIDPID)

        if (cache.currentEvent == null || path.isNullOrEmpty() || events.isEmpty()) { return }

        val meEvent = cache.currentEvent!!

        val url = Uri.parse(meEvent.nodeUrl + path)
                .buildUpon()
                .appendQueryParameter("platform", "android")
                .appendQueryParameter("env", "native")
                .build().toString()

        // All stored records go out in one request under the key events; an exception ends the
        // call and leaves them stored.
        val result = runCatching {
            val eventsMap = mapOf("events" to events)
            api.postResponse(url, eventsMap)
        }.getOrNull() ?: return

        when {
            // Records are deleted only after a successful response, so an unsuccessful one keeps
            // them for the next call.
            result.isSuccessful -> store.delete(appEIDPID)
        }
    }

}
