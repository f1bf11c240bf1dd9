/*
 * A Flow that collects its source through LiveSessionFilterCollector on each collect call, so
 * collectors receive only LiveSession values.
 */
package o

import com.prirero.android.di.PictureInPictureActivities

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LiveSessionFilterFlow(private val flow: Flow<PictureInPictureActivities>) :
    Flow<PictureInPictureActivities> {

    override suspend fun collect(collector: FlowCollector<PictureInPictureActivities>) {
        flow.collect(LiveSessionFilterCollector(collector))
    }
}
