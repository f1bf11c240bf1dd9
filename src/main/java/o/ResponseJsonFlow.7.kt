/*
 * Turns a flow of nullable cached responses into a flow of their JSON strings by collecting
 * through ResponseJsonCollector.
 */
package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import com.prirero.android.domain.db.dto.DBCachedResponse

class ResponseJsonFlow(private val flow: Flow<DBCachedResponse?>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(ResponseJsonCollector(collector))
    }
}
