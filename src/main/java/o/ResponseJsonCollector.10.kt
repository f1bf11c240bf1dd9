package o

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector

/** Passes on the JSON of each cached response, skipping missing responses or JSON. */
class ResponseJsonCollector(
    private val collector: FlowCollector<String>) : FlowCollector<DBCachedResponse?> {
    override suspend fun emit(value: DBCachedResponse?) {
        // Only null is skipped; an empty JSON string is still passed on.
        value?.responseJson?.let {
            collector.emit(it)
        }
    }
}
