package o

import android.content.Context
import android.content.SharedPreferences
import app.ApplicationContextHolder
import com.prirero.android.domain.data.model.PrireRoEvent

/**
 * What the push registration keeps per event (by [keyFor]): the server's token id and the app
 * version it was registered with, the events whose registration is to be retried (their eid in
 * [pathPrefs]) and the unregistrations that failed (their path in [idPrefs]).
 */
class TokenStore(context: Context = ApplicationContextHolder.context) {
    val tokenPrefs: SharedPreferences = context.getSharedPreferences("push_token_ids", Context.MODE_PRIVATE)
    val versionPrefs: SharedPreferences = context.getSharedPreferences("push_token_versions", Context.MODE_PRIVATE)
    val pathPrefs: SharedPreferences = context.getSharedPreferences("push_token_retries", Context.MODE_PRIVATE)
    val idPrefs: SharedPreferences = context.getSharedPreferences("push_token_unregistrations", Context.MODE_PRIVATE)

    /** Forgets the event's registration and marks it to be registered again. */
    fun clearEvent(event: PrireRoEvent) {
        val key = keyFor(event)
        tokenPrefs.edit().remove(key).apply()
        versionPrefs.edit().remove(key).apply()
        pathPrefs.edit().putString(key, event.eid).apply()
    }

    /** Keeps an unregistration that failed, to be sent again. */
    fun markFailed(key: String, path: String) {
        idPrefs.edit().putString(key, path).apply()
    }

    /** The failed unregistrations: key to path. */
    fun pendingEntries(): Set<Map.Entry<String, Any?>>? = idPrefs.all?.entries

    companion object {
        @JvmStatic
        fun keyFor(event: PrireRoEvent): String = event.appEIDPID ?: "${event.eid}-${event.pid}"
    }
}
