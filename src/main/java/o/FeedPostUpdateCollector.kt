/*
 * Forwards only the FEED_POST_UPDATE entry of each ContentUUIDs update map downstream; updates
 * lacking that key, or holding null there, emit nothing.
 */
package o

import com.prirero.android.contentupdates.ContentUUIDs
import kotlinx.coroutines.flow.FlowCollector

class FeedPostUpdateCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<ContentUUIDs>{
    override suspend fun emit(value: ContentUUIDs) {
        value.updates["FEED_POST_UPDATE"]?.let {
            collector.emit(it as T)
        }
    }

}
