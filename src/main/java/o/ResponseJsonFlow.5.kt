/*
 * Turns a flow of cached rows into a flow of their response JSON strings, using
 * ResponseJsonCollector, which skips rows that have no JSON.
 */
package o

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ResponseJsonFlow(private val flow: Flow<DBCachedResponse?>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) =
        flow.collect(ResponseJsonCollector<DBCachedResponse?>(collector))
}
