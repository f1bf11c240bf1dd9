/*
 * Passes the stored response JSON of each cached response downstream, skipping null responses and
 * responses whose JSON is null.
 */
package o

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector

class ResponseJsonExtractor<T>(private val collector: FlowCollector<String>) : FlowCollector<DBCachedResponse?> {
    override suspend fun emit(value: DBCachedResponse?) {
        value?.responseJson?.let {
            collector.emit(it)
        }
    }
}
