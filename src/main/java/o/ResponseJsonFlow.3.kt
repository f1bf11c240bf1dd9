package o

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Map its flow of [DBCachedResponse] to JSON values. See [ResponseJsonCollector] for details.
 */
class ResponseJsonFlow(private val flow: Flow<DBCachedResponse?>) : Flow<String> {

    /**
     * Only nulls are filtered here; an empty JSON string is still forwarded to the next collector.
     */
    override suspend fun collect(collector: FlowCollector<String>) =
            flow.collect(ResponseJsonCollector(collector))
}
