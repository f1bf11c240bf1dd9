package o

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Extract [DBCachedResponse.responseJson] from the collected entities and
 * forward it to the next collector, skipping null responses and null JSON.
 */
class ResponseJsonCollector(
        private val collector: FlowCollector<String>) :
        FlowCollector<DBCachedResponse?> {


    /**
     * The elvis keeps the return type Unit when a null entity or null JSON skips the emit.
     */
    override suspend fun emit(value: DBCachedResponse?) =
            value?.responseJson?.let { collector.emit(it) } ?: Unit
}
