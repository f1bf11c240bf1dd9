/*
 * Wraps a downstream FlowCollector and gates each upstream value passed to emit.
 */
package o

import com.prirero.android.di.PictureInPictureActivities
import kotlinx.coroutines.flow.FlowCollector

// Passes on only the video call entries
class FilteringCollector(private val collector: FlowCollector<PictureInPictureActivities>) :
    FlowCollector<PictureInPictureActivities> {

    override suspend fun emit(value: PictureInPictureActivities) {
        // Any other value returns without emitting, so the downstream collector never sees it.
        if (PictureInPictureActivities.VideoCall == value) {
            collector.emit(value)
        }
    }
}
