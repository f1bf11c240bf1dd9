/*
 * Wraps another flow so that collecting it yields only the VideoCall values of the upstream flow.
 */
package o

import com.prirero.android.di.PictureInPictureActivities
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PictureInPictureActivityFlow(private val flow: Flow<PictureInPictureActivities>) :
    Flow<PictureInPictureActivities> {

    override suspend fun collect(collector: FlowCollector<PictureInPictureActivities>) {
        // Each collection wraps its collector in a new filter and collects the upstream flow
        // again.
        flow.collect(FilteringCollector(collector))
    }
}
