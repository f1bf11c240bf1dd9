package o

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Response json flow that supplies json string to consumers,
 */
internal class ResponseJsonFlow(private val upstream: Flow<DBCachedResponse?>) : Flow<String> {
    /**
     * Each collection subscribes to upstream again; nothing is cached or shared between
     * collectors.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(ResponseJsonCollector(collector))
    }
}
