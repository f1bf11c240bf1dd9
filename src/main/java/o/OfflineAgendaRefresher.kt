/*
 * Refreshes the offline agenda of target at most once per calendar day, unless forceRefresh is
 * set. It first reads the stored event for firstKey and secondKey in a Room transaction. If the
 * stored event was refreshed today, its agenda and timestamp are copied into target and no request
 * is made. Otherwise a query is built from thirdKey and firstKey, and the agenda is fetched
 * through the AgendaClient. A fetched agenda is written into target with the current time. Unit
 * means target was filled; null means the client returned nothing and target is left unchanged.
 */
package o

import android.util.TypedValue
import android.view.ViewConfiguration

import androidx.room.RoomDatabase

import com.prirero.android.domain.data.model.PrireRoEvent

import java.lang.reflect.Method

import org.joda.time.DateTime

class OfflineAgendaRefresher(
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

        // A missing stored event yields false, so a fetch follows. Both dates are cut to midnight
        // in the default zone: a refresh at 09:00 compared at 23:00 the same day skips, but
        // compared at 00:05 the next day it fetches.
        val shouldSkip = cached?.let {
            val cachedDate = DateTime(it.lastOfflineRefreshMillis).withTimeAtStartOfDay()
            val todayDate = DateTime.now().withTimeAtStartOfDay()
            cachedDate == todayDate && !forceRefresh
        } ?: false

        if (shouldSkip) {
            // The cached agenda and timestamp are copied together so the day check stays
            // consistent on the next run.
            target.offlineAgenda = cached!!.offlineAgenda
            target.lastOfflineRefreshMillis = cached!!.lastOfflineRefreshMillis
            return Unit
        }

        val client = AgendaManager.dispatch(
            arrayOf<Any?>(top), 1995810807, -1995810805, System.identityHashCode(top)
        ) as AgendaClient

        // The helper that builds the request string is looked up reflectively and cached by id.
        val query: String = try {
            // The argument order is thirdKey and then firstKey, which differs from the tasks that
            // pass firstKey and secondKey.
            val args = arrayOf<Any?>(thirdKey, firstKey)
            var method = MethodRegistry.methodCache[821581597]
            if (method == null) {
                val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                method = (MethodRegistry.resolveClass(
                    32 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1),
                    (ViewConfiguration.getTapTimeout() shr 16).toChar(),
                    (ViewConfiguration.getPressedStateDuration() shr 16) + 1532
                ) as Class<*>).getMethod("onScreenBlur", String::class.java, String::class.java)
                MethodRegistry.methodCache[821581597] = method
            }
            (method as Method).invoke(null, *args) as String
        } catch (e: Throwable) {
            // The helper's own exception is rethrown unwrapped, so a failure here ends the refresh
            // before any network call.
            throw e.cause ?: e
        }

        val agendaMap = client.fetchAgenda(query)
            ?: return null

        target.offlineAgenda = agendaMap
        // The timestamp is set only after a non-null fetch, so a failed fetch does not block a
        // retry later the same day.
        target.lastOfflineRefreshMillis = System.currentTimeMillis()
        return Unit
    }
}
