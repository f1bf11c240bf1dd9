package o

import java.util.concurrent.Executor
import kotlinx.coroutines.Job

/**
 * Holds the source of screen states and the [callback] that receives each
 * [PageEvent] found in them.
 */
class PageListener(
    val source: ScreenStateSource,
    val executor: Executor,
) {

    interface Callback {
        fun hasUpdated(event: PageEvent)
    }

    /**
     * Read for each event; while null, events are dropped rather than queued.
     */
    var callback: Callback? = null
    var job: Job? = null
}
