/*
 * Adapts a flow of nullable cached rows into a flow of their JSON strings, skipping rows that have
 * none.
 */
package o

import com.prirero.android.domain.db.dto.DBCachedResponse

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * @suppress
 */
class ResponseJsonFlow(private val flow: Flow<DBCachedResponse?>): Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(ResponseJsonCollector(collector))
    }
}
