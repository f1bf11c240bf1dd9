package o

import com.prirero.android.utils.analytics.events.Event

/** Where analytics events go: true when the event was taken to be sent. */
interface EventSink {
    fun track(event: Event): Boolean
}
