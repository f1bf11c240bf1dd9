/*
 * Resolves an event from the ids it was built with and opens it, clearing web cookies first unless
 * keepCookies is set. Run as a suspending function, it first checks the stored current event. If
 * that fails, it looks up the exact eid and pid pair. Only when both miss does it ask scrollToTop
 * to fetch the event by key. onEvent, onError and forceOpen go unchanged to whichever open path is
 * chosen.
 */
package o

import com.prirero.android.domain.data.model.PrireRoEvent
import kotlinx.coroutines.CoroutineScope

internal class ScrollToTopEventHandler(
    private val keepCookies: Boolean,
    private val scrollToTop: ScrollToTop,
    private val eid: String?,
    private val pid: String?,
    private val eventKey: String?,
    private val onError: (Throwable, Int) -> Unit,
    private val forceOpen: Boolean,
    private val onEvent: (PrireRoEvent) -> Unit,
    private val eventSource: String?,
    private val eventTarget: String?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Cookies are removed before any lookup, so the opened event starts with an empty cookie
        // store, and flush persists that removal.
        if (!keepCookies) {
            scrollToTop.webCookies().let {
                it.cookieManager.removeAllCookies(null)
                it.cookieManager.flush()
            }
        }

        var event: PrireRoEvent?
        if (eid == null || pid == null) {
            event = null
        } else {
            val repository = ScrollToTop.dispatch(
                arrayOf<Any?>(scrollToTop),
                1991601877,
                -1991601877,
                System.identityHashCode(scrollToTop)
            ) as EventRepository
            val stored: PrireRoEvent? = inTransaction(repository.database) {
                repository.database.eventDao().getCurrentEvent()
            }
            // The stored event is only used when it is the requested one
            event = stored?.takeIf { eid == it.eid && pid == it.pid }
            if (event == null) {
                val eventRepository = ScrollToTop.dispatch(
                    arrayOf<Any?>(scrollToTop),
                    1991601877,
                    -1991601877,
                    System.identityHashCode(scrollToTop)
                ) as EventRepository
                // This second query runs in its own transaction and matches the pair directly, so
                // it can find an event that is stored but not current.
                event = inTransaction(eventRepository.database) {
                    eventRepository.database.eventDao().getEvent(eid, pid)
                }
            }
        }

        if (event != null) {
            scrollToTop.openEvent(
                event,
                forceOpen,
                onEvent,
                onError
            )
        } else {
            // A null eventKey is passed on as an empty string, while source and target may stay
            // null.
            scrollToTop.fetchAndOpenEvent(
                eventKey ?: "",
                eventSource,
                eventTarget,
                forceOpen,
                onEvent,
                onError
            )
        }
    }

}
