/*
 * Sends analytics events through a single, lazily created tracker. Events of the PrireRo type go
 * to a sender taken from ServiceLocator. Any other event goes to every registered listener, unless
 * the current event holder's user has do_not_track set to true. start only sets the initialized
 * flag from whether a context was given, and track never reads that flag. The static shouldTrack
 * offers a separate null and empty-name check.
 */
package o

import android.content.Context
import android.util.SparseArray
import com.prirero.android.utils.analytics.events.AnalyticEvent
import com.prirero.android.utils.analytics.events.Event
import com.prirero.android.utils.analytics.events.PendingEvent
import com.prirero.android.utils.analytics.events.PrireRoAnalyticsEvent

/**
 * The private constructor leaves getInstance as the only way to obtain a tracker, so the listeners
 * and events are shared process-wide.
 */
class AnalyticsTracker private constructor() {

    private val prireRoTracker: EventSender
    var pendingEvent: PendingEvent? = null
    val events = SparseArray<AnalyticEvent>()
    val listeners = ArrayList<EventSink>()
    var name: String? = null
    var category: String? = null
    private var initialized = false

    init {
        // The PrireRo sender is looked up once, when the singleton is built, and kept for its
        // lifetime.
        prireRoTracker = ServiceLocator.prireRoAnalyticsTracker()
    }

    /**
     * Returns true for any non-null context and false for null, leaving initialized unchanged in
     * the null case.
     */
    fun start(context: Context?): Boolean {
        if (context != null) {
            initialized = true
            listeners.forEach { onNext ->
                initialized = initialized
            }

            return initialized
        }

        return false
    }

    fun track(event: Event) {
        when (event) {
            is PrireRoAnalyticsEvent -> {
                // PrireRo events go only to prireRoTracker and never reach listeners, whatever
                // do_not_track says.
                prireRoTracker.track(event)
            }

            else -> {//if do_not_track is true => send nothing

                // With no current event there is no user to consult, so each listener receives
                // every non-PrireRo event.
                if (ServiceLocator.eventHolder().currentEvent != null) {
                    with(ServiceLocator.eventHolder().currentEvent!!) {

                        // A missing user, or a missing or null do_not_track, counts as tracking allowed; a non-Boolean
                        // value makes this cast throw.
                        val trackingAllowed = user?.get("do_not_track") as Boolean?

                        if (trackingAllowed == null || !trackingAllowed) {
                            listeners.forEach {
                                it.track(event)
                            }
                        }
                    }
                } else {
                    listeners.forEach {
                        it.track(event)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so the first getInstance call from any thread
         * builds the one instance.
         */
        private val tracker by lazy { AnalyticsTracker() }

        @JvmStatic
        fun getInstance(): AnalyticsTracker {
            return tracker
        }

        @JvmStatic
        fun shouldTrack(event: Event?): Boolean {
            // A null event is logged and rejected before its name is read.
            if (event == null) {
                Logger.error("AnalyticEvent is NULL")
                return false
            }

            // Only logs and reports; track does not call this check itself.
            if (event.eventName.isEmpty()) {
                Logger.error("AnalyticEvent Name is empty")
                return false
            }

            return true
        }
    }
}
