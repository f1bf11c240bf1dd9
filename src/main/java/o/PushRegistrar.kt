/*
 * Registers and unregisters this device's push token with each event's server, keeping per-event
 * state in TokenStore preferences keyed by TokenStore.keyFor(event). registerIfNeeded returns
 * early when the stored state is current; otherwise registerToken fetches the Firebase token
 * through getPushParams, posts it to the base URL plus "/push/register", and saves the returned
 * token id and version. unregisterToken builds "/push/<id>" and sendUnregistration deletes it,
 * passing failures to store.markFailed. retryPending re-runs registration for events found in
 * pathPrefs and resends each entry from store.pendingEntries(). All network work runs in
 * coroutines on Injection.scope.
 */
package o

import android.media.AudioTrack
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.ExpandableListView
import app.Injection
import com.google.firebase.messaging.FirebaseMessaging
import common.DeviceIds
import common.DeviceInfo
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.pushtoken.PushToken
import java.lang.reflect.Method
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object PushRegistrar {

    /**
     * Network calls and preference writes in the launched coroutines run on the IO dispatcher, not
     * on the caller's thread.
     */
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    val store = TokenStore()

    @JvmStatic
    fun registerIfNeeded() {
        if (Injection.eventHolder().hasEvent) {
            val event = Injection.eventHolder().event
            // A pending entry in pathPrefs counts as present, just like a saved token.
            val tokenPresent = store.tokenPrefs.contains(TokenStore.keyFor(event)) || store.pathPrefs.contains(TokenStore.keyFor(event))
            // Only the exact string "2.28.1" passes, and a missing value (null) fails. For
            // example, if a token is saved but the stored version is "2.27", registration runs
            // again.
            val registrationValid = "2.28.1" == store.versionPrefs.getString(TokenStore.keyFor(event), null)
            if (tokenPresent && registrationValid) return

            this.registerToken(event)
        }
    }

    fun registerToken(event: PrireRoEvent) {
        // Returns at once, and every Exception is caught inside the coroutine, so callers never
        // see failures from this method.
        Injection.scope.launch(ioDispatcher) {
            try {
                val nodeUrl = event.nodeUrl
                val eid = event.eid
                // The event's base URL is resolved through a cached reflective call
                val baseUrl = try {
                    // This cache slot is shared with unregisterToken, so whichever method runs
                    // first stores the Method for both.
                    var method = ReflectionCache.cache[578190016]
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                                32 - (KeyEvent.getMaxKeyCode() shr 16),
                                TextUtils.getOffsetBefore("", 0).toChar(),
                                ExpandableListView.getPackedPositionType(0L) + 1532
                        ) as Class<*>).getMethod("native_onBookmarkMouseUpEvent", String::class.java, String::class.java)
                        ReflectionCache.cache[578190016] = method
                    }
                    (method as Method).invoke(null, nodeUrl, eid) as String
                } catch (e: Throwable) {
                    // Method.invoke wraps errors in InvocationTargetException. Rethrowing the
                    // cause lets the outer catch log the underlying exception.
                    throw e.cause ?: e
                }
                val pushTokenPath = baseUrl + "/push/register"
                // Suspends until Firebase answers. A token failure surfaces as
                // IllegalArgumentException and reaches the outer catch.
                val pushParams = getPushParams()
                when (val result = Injection.eventHolder().register(pushTokenPath, pushParams)) {
                    is NetworkResult.Success -> {
                        val key = TokenStore.keyFor(event)
                        val pushToken: PushToken = result.data
                        store.apply {
                            tokenPrefs.edit().putString(key, pushToken.pushTokenId).apply()
                            versionPrefs.edit().putString(key, "2.28.1").apply()
                            // Removing the pathPrefs entry takes this event out of the set that
                            // retryPending registers again.
                            pathPrefs.edit().remove(key).apply()
                        }
                    }
                    is NetworkResult.Error -> {
                        ErrorLogger.logHttpError(result.exception, result.httpCode.toString())
                        // HTTP errors and thrown exceptions both end in store.clearEvent for this
                        // event.
                        store.clearEvent(event)
                    }
                    else -> Unit
                }
            } catch (e: Exception) {
                logError(e)
                store.clearEvent(event)
            }
        }
    }

    fun unregisterToken(event: PrireRoEvent) {
        val key = TokenStore.keyFor(event)
        // Runs synchronously on the caller's thread, before and regardless of any network result.
        store.pathPrefs.edit().remove(key).apply()
        // Without a saved token id there is nothing to delete on the server, so no request is
        // sent.
        store.tokenPrefs.getString(key, null)?.let { id ->
            val nodeUrl = event.nodeUrl
            val eid = event.eid
            // The event's base URL is resolved through a cached reflective call
            val baseUrl = try {
                // Unlike registerToken, this lookup runs on the caller's thread with no outer
                // catch, so reflection errors propagate to the caller.
                var method = ReflectionCache.cache[578190016]
                if (method == null) {
                    val minVolume = AudioTrack.getMinVolume()
                    method = (ReflectionCache.loadClass(
                            MotionEvent.axisFromString("") + 33,
                            (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1).toChar(),
                            TextUtils.indexOf("", '0', 0) + 1533
                    ) as Class<*>).getMethod("native_onBookmarkMouseUpEvent", String::class.java, String::class.java)
                    ReflectionCache.cache[578190016] = method
                }
                (method as Method).invoke(null, nodeUrl, eid) as String
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // For example, base B and saved id abc give the path B/push/abc.
            val path = baseUrl + "/push/" + id
            sendUnregistration(key, path)
        }
    }

    private fun sendUnregistration(key: String, path: String) {
        Injection.scope.launch(ioDispatcher) {
            try {
                when (val result = Injection.eventHolder().unregister(path)) {
                    is NetworkResult.Success -> {
                        store.apply {
                            idPrefs.edit().remove(key).apply()
                            tokenPrefs.edit().remove(key).apply()
                            versionPrefs.edit().remove(key).apply()
                        }
                    }
                    is NetworkResult.Error -> {
                        ErrorLogger.logHttpError(result.exception, result.httpCode.toString())
                        // The key and path are handed to markFailed so that a later retryPending
                        // can send the same path again.
                        store.markFailed(key, path)
                    }
                    else -> Unit
                }
            } catch (e: Exception) {
                logError(e)
                store.markFailed(key, path)
            }
        }
    }

    @JvmStatic
    fun retryPending() {
        Injection.scope.launch(ioDispatcher) {
            // Falls back to an empty map, in which case no events match.
            val pendingEvents: Map<String, Any?> = store.pathPrefs.all ?: HashMap<String, Any?>()
            // Matching uses the map's values, not its keys: an event is retried when its eid is
            // stored as a value in pathPrefs.
            Injection.eventHolder().allEvents().filter { event ->
                pendingEvents.containsValue(event.eid)
            }.forEach { pendingEvent ->
                registerToken(pendingEvent)
            }
        }

        // Starts immediately on the caller's thread without waiting for the coroutine above. Each
        // entry launches its own unregistration with the entry value as the path.
        store.pendingEntries()?.forEach { set ->
            sendUnregistration(set.key, set.value.toString())
        }
    }

    suspend fun getPushParams(): Map<String, String> {
        // The success or failure listener resumes the continuation once, with either the token or
        // an exception.
        val token = suspendCoroutine<String> { cont ->
            FirebaseMessaging.getInstance()
                .token
                .addOnSuccessListener(TokenSuccessListener(TokenResumer(cont)))
                .addOnFailureListener(TokenFailureListener(cont))
        }
        // Only the token is fetched asynchronously. Note that app_version "2.28.1+1" differs from
        // the "2.28.1" stored as the registration version.
        return mapOf(
                Pair("platform", "android"),
                Pair("app_version", "2.28.1+1"),
                Pair("token", token),
                Pair("device_name", DeviceInfo.getDeviceLongName()),
                Pair("device_id", DeviceIds.getUdid()),
                Pair("device_type", "POD"),
                Pair("udid", "N/A")
        )
    }

    fun logError(e: Throwable) = ErrorLogger.logError(e)
}
