/*
 * For a stream still PENDING, logs a waiting analytics event, pauses thirty seconds, then opens
 * the deep link.
 */
package livestream

import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.utils.analytics.events.PrireRoAnalyticsEvent
import kotlinx.coroutines.delay

internal suspend fun LiveStreamRepository.awaitStreamStart() {
    // No stream or any other state returns before tracking.
    if (state.value.stream?.state != LiveStream.State.PENDING) return

    val navigator = tracker
    val title = streamId
    PrireRoAnalyticsEvent(
            action = "waiting",
            label = title,
            category = "live_stream"
    ).also {
        if (AnalyticsTracker.shouldTrack(it)) {
            navigator.track(it)
        }
    }

    delay(30_000)

    openDeepLink()
}
