/*
 * Forwards the responseJson of each cached response downstream and emits nothing when the response
 * or its JSON is null.
 */
package o

import com.prirero.android.domain.db.dto.DBCachedResponse

import kotlinx.coroutines.flow.FlowCollector

class CachedResponseJsonCollector(
    private val collector: FlowCollector<String>,
) : FlowCollector<DBCachedResponse?> {
    override suspend fun emit(value: DBCachedResponse?) {
        value
            ?.responseJson
            ?.let { collector.emit(it) }
    }
}
