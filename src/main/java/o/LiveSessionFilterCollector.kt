/*
 * Wraps a downstream FlowCollector and forwards to it only emissions equal to
 * PictureInPictureActivities.LiveSession, dropping every other value without error.
 */
package o

import com.prirero.android.di.PictureInPictureActivities

import kotlinx.coroutines.flow.FlowCollector

class LiveSessionFilterCollector(
    private val collector: FlowCollector<PictureInPictureActivities>,

) : FlowCollector<PictureInPictureActivities> {

    // Passes on only LiveSession values
    override suspend fun emit(value: PictureInPictureActivities) {
        if (PictureInPictureActivities.LiveSession == value)
            collector.emit(value)
    }
}
