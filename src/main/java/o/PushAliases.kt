package o

import com.prirero.android.domain.data.model.PrireRoEvent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

// A received push's base and the repository it works on.
typealias BaseNotification = PushNotification
typealias NotificationContentHandler<D> = ContentNotification<D>
typealias Cache = EventRepository

/** The repository that a push's handler works on: its cache. */
val PushNotification.eventRepository: Cache
    get() = cache

fun PushNotification.coroutineScope(): CoroutineScope = scope

/** A push's work runs off the main thread. */
fun PushNotification.dispatcher(): CoroutineDispatcher = Dispatchers.IO

/** The event of [eid] and [pid] on the device, if any. */
suspend fun Cache.findEvent(eid: String?, pid: String?): PrireRoEvent? = allEvents().firstOrNull { it.eid == eid && it.pid == pid }

suspend fun Cache.countEvents(): Int = database.dao().getEventsCount() ?: 0

/** The events that are still being activated. */
suspend fun Cache.countPendingEvents(): Int = allEvents().count { it.isActivating }

/** Routes a numbered call on the session (args[0]) to the member that its keys name; the third key is not needed. */
object SessionDispatcher {
    @JvmStatic
    fun dispatch(args: Array<Any?>, k1: Int, k2: Int, k3: Int): Any? = when {
        // the session's reset: no event is ready any more (the repository's readyFlag, which the screens watch)
        k1 == -2015221190 && k2 == 2015221191 -> { (args[0] as Cache).readyFlag.set(false) }
        else -> throw IllegalArgumentException("no member for $k1/$k2")
    }
}
