package o

import android.app.Activity
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull

/**
 * Collects the screen states of [activity], takes the first [PageEvent] of
 * each state and hands every distinct one to the listener's callback.
 */
class ActivityCollectJob(
    private val listener: PageListener,
    private val activity: Activity,
) {

    suspend fun run() {
        // States without a PageEvent are skipped, and an event equal to the previous one is not
        // repeated.
        listener.source.observe(activity)
            .mapNotNull { state ->
                state.items.filterIsInstance<PageEvent>().firstOrNull()
            }
            .distinctUntilChanged()
            .collect { event -> listener.callback?.hasUpdated(event) }
    }
}
