/*
 * Fills target with an offline agenda, reusing the copy stored in the database when it was
 * refreshed on the current calendar day and forceRefresh is false. The stored event for firstKey
 * and secondKey is read through EventRepository$12 inside a Room transaction. On a miss or a stale
 * date, the helper builds a query from thirdKey and firstKey, and the AgendaClient fetches the
 * agenda. A result is stored into target and stamped with the current time. The method returns
 * Unit when target was filled and null when the client returns no agenda.
 */
package o

import android.text.TextUtils
import android.view.ViewConfiguration

import androidx.room.RoomDatabase

import com.prirero.android.domain.data.model.PrireRoEvent

import java.lang.reflect.Method

import org.joda.time.DateTime

class OfflineAgendaSync(
    private val top: AgendaManager,
    private val firstKey: String,
    private val secondKey: String,
    private val forceRefresh: Boolean,
    private val thirdKey: String,
    private val target: PrireRoEvent
) {
    suspend fun execute(): Unit? {
        val repository = AgendaManager.dispatch(
            arrayOf<Any?>(top), 1991601877, -1991601877, System.identityHashCode(top)
        ) as EventRepository
        val db: RoomDatabase = repository.database

        val cached = inTransaction(
            db,
            `EventRepository$12`(repository, firstKey, secondKey, null) as suspend () -> PrireRoEvent?
        )

        // All three conditions must hold to skip. Refreshed yesterday at 22:00 and checked today
        // at 08:00, the midnight-truncated dates differ, so the fetch runs. A null stored event or
        // forceRefresh also forces the fetch.
        if (cached != null &&
            DateTime(cached.lastOfflineRefreshMillis).withTimeAtStartOfDay() ==
            DateTime.now().withTimeAtStartOfDay() &&
            !forceRefresh
        ) {
            target.offlineAgenda = cached.offlineAgenda
            target.lastOfflineRefreshMillis = cached.lastOfflineRefreshMillis
            return Unit
        }

        val client = AgendaManager.dispatch(
            arrayOf<Any?>(top), 1995810807, -1995810805, System.identityHashCode(top)
        ) as AgendaClient

        // The helper that builds the request string is looked up reflectively and cached by id.
        val query: String = try {
            val args = arrayOf<Any?>(thirdKey, firstKey)
            // The cache id matches the one used by OfflineAgendaRefresher, so whichever class runs
            // first resolves the helper for both.
            var method = MethodRegistry.methodCache[821581597]
            if (method == null) {
                method = (MethodRegistry.resolveClass(
                    32 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                    TextUtils.getCapsMode("", 0, 0).toChar(),
                    TextUtils.getTrimmedLength("") + 1532
                ) as Class<*>).getMethod("onScreenBlur", String::class.java, String::class.java)
                MethodRegistry.methodCache[821581597] = method
            }
            (method as Method).invoke(null, *args) as String
        } catch (e: Throwable) {
            throw e.cause ?: e
        }

        // A null agenda returns null early, leaving target's previous agenda and timestamp in
        // place.
        val agenda = client.fetchAgenda(query)
            ?: return null

        target.offlineAgenda = agenda
        target.lastOfflineRefreshMillis = System.currentTimeMillis()
        return Unit
    }
}
