/*
 * Turns a flow of ContentUUIDs into a flow of strings carrying each feed post update, via
 * FeedPostUpdateCollector.
 */
package o

import com.prirero.android.contentupdates.ContentUUIDs
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FeedPostUpdateFlow(
    private val source: Flow<ContentUUIDs>) : Flow<String>
{
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(FeedPostUpdateCollector(collector))
    }
}
