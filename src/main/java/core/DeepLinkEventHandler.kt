/*
 * Turns an intent that carries eid and shortlink query parameters into a pending link. Once
 * activation has been requested, it finds the stored event with that eid and either runs the scan
 * app script with the shortlink or dispatches an activateevent call. pendingLink is shared between
 * the intent path and the coroutine launched on scope.
 */
package core

import androidx.lifecycle.Observer
import app.UniversalLink

import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.intents.PrireRoIntent
import com.prirero.android.models.AppScriptInfo

import java.util.concurrent.atomic.AtomicReference

import androidx.room.withTransaction
import o.EventSessionManager
import o.FunctionDispatcher

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DeepLinkEventHandler(
    private val appScripts: AppScriptsExecutor,
    val cache: EventStore,
    val eventSessionManager: EventSessionManager,
    val scope: CoroutineScope
) {
    /**
     * Holds the latest link. A newer intent replaces one that hasn't been used yet, and
     * executeScanScript takes and clears it in one atomic step.
     */
    val pendingLink = AtomicReference<UniversalLink?>(null)
    var activationRequested = false

    fun handleIntent(intent: PrireRoIntent) {
        val uri = intent.uri
        // Both parameters are required. An intent missing either one returns early and leaves any
        // earlier pending link in place.
        val eid = uri.getQueryParameter("eid") ?: return
        val shortlink = uri.getQueryParameter("shortlink") ?: return
        pendingLink.set(UniversalLink(eid, shortlink))
        // Activation runs only if activationRequested is already true. Until then the link just
        // waits in pendingLink.
        if (activationRequested) activatePending()
    }

    private fun activatePending() {
        activationRequested = true
        // With no current event nothing is launched, but the flag stays set and the link stays
        // pending.
        cache.currentEvent ?: return
        scope.launch {
            val activeEvent =
                cache.database.withTransaction { cache.allEvents() }.firstOrNull {
                    it.eid == pendingLink.get()?.eid
                } ?: return@launch

            // If the eid equals the current event's, that event is already active and the scan
            // runs at once. Otherwise activateevent is dispatched with the event's eid and pid and
            // deeplink set to true.
            if (activeEvent.eid == cache.currentEvent!!.eid)
                executeScanScript()
            else {
                FunctionDispatcher.dispatchMap(
                    mapOf(
                        "method" to "activateevent",
                        "params" to mapOf(
                            "deeplink" to true,
                            "eid" to activeEvent.eid,
                            "pid" to activeEvent.pid
                        )
                    )
                )
            }
        }
    }

    private suspend fun observeMatchingEvent() {
        val eventsToActivate: List<PrireRoEvent> =
            cache.database.withTransaction { cache.allEvents() }
        val activeEvent =
            eventsToActivate.firstOrNull { it.eid == pendingLink.get()?.eid } ?: return

        eventSessionManager.addEventListener(activeEvent, object : EventSessionManager.EventListener {
            override fun onEventActive(event: PrireRoEvent) {
                executeScanScript()
            }
        })

        // Stops observing once the store reports true and holds an active event
        val eventActiveObserver = object : Observer<Boolean> {
            override fun onChanged(value: Boolean) {
                if (value) {
                    if (cache.currentEvent != null) {
                        if (cache.currentEvent!!.eid != activeEvent.eid) {
                            FunctionDispatcher.dispatchMap(
                                mapOf(
                                    "method" to "activateevent",
                                    "params" to mapOf(
                                        "deeplink" to true,
                                        "eid" to activeEvent.eid,
                                        "pid" to activeEvent.pid
                                    )
                                )
                            )
                        }
                        cache.readyFlag.removeObserver(this)
                    }
                }
            }
        }
        cache.readyFlag.observeForever(eventActiveObserver)
    }

    private fun executeScanScript() {
        // getAndSet(null) uses up the link, so a second call finds null and runs nothing. The
        // shortlink is passed as data to qr-scanner/scan.
        pendingLink.getAndSet(null)?.link?.let { shortlink ->
            appScripts.executeAppScript(
                AppScriptInfo(
                    "qr-scanner/scan",
                    mapOf(
                        "data" to shortlink
                    )
                )
            )
        }
    }
}
