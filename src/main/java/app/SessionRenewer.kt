/*
 * Renews the server session of the cached current event by calling the renew endpoint at most
 * three times. Failure is reported only when all three responses are 401 or 404. In that case the
 * event is deleted from the cache and a teardown intent is broadcast. Other error codes just use
 * up attempts, without any report.
 */
package app

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.room.withTransaction
import com.datadog.android.rum.GlobalRumMonitor
import com.datadog.android.rum.RumErrorSource
import com.prirero.android.domain.data.model.PrireRoEvent
import java.net.HttpURLConnection
import kotlinx.coroutines.delay

class SessionRenewer(
    private val cache: EventHolder,
    private val apiService: ApiService,
    private val broadcaster: LocalBroadcastManager,
) : SessionRenewal {
    /**
     * The result is true when no event is cached or renewal succeeds; only the failure callback
     * sets it to false.
     */
    override suspend fun renewSession(): Boolean {
        var result = true
        cache.currentEvent?.let { event ->
            renew(event) {
                result = false
            }
        }
        return result
    }

    override suspend fun renew(event: PrireRoEvent, onFailure: (() -> Unit)?) {
        // The eid fills the path's placeholder, so eid abc gives nodeUrl plus
        // /api/v1/eid/abc/renew-session.
        val url = event.nodeUrl + String.format(RENEW_SESSION_URL, event.eid)
        val headers = event.serverAuthHeaders

        var retries = 0
        var attempts = 0
        val maxRetries = 3
        // The attempts count grows on every call, but retries only on 401 or 404, so failure needs
        // all three replies to be one of those.
        while (attempts < maxRetries) {
            val response = apiService.renewSession(url, headers).execute()
            if (response.isSuccessful) {
                break
            }
            if (response.code() in listOf(HttpURLConnection.HTTP_UNAUTHORIZED, HttpURLConnection.HTTP_NOT_FOUND)) {
                if (++retries == maxRetries) {
                    onFailure?.invoke()
                    GlobalRumMonitor.get().addError("Impossible to renew session after $maxRetries retries.", RumErrorSource.NETWORK, null, emptyMap())
                    cache.deleteEvent(event)
                    // Counted after deleteEvent, so zero means no event is left.
                    val rows = cache.database.withTransaction { cache.database.dao().getEventsCount() }
                    val intent = Intent("SyncActivationUseCase.INTENT_TEARDOWN_EVENT").apply {
                        // A zero count sends the user back to the landing
                        putExtra("SyncActivationUseCase.INTENT_TEARDOWN_EVENT_TO_LANDING", rows == 0)
                    }
                    broadcaster.sendBroadcast(intent)
                } else {
                    // This waits 0 to 1000 ms at random; other error codes retry with no wait.
                    delay((0..1000L).random())
                }
            }
            attempts++
        }
    }

    companion object {
        private const val RENEW_SESSION_URL = "/api/v1/eid/%s/renew-session"
    }
}
