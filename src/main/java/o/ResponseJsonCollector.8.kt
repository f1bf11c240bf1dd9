/*
 * Forwards only the JSON text of each cached row, and drops null rows and rows whose JSON is null.
 */
package o

import com.prirero.android.domain.db.dto.DBCachedResponse

import kotlinx.coroutines.flow.FlowCollector

/**
 * @suppress
 */
class ResponseJsonCollector(private val collector: FlowCollector<String>): FlowCollector<DBCachedResponse?> {

    override suspend fun emit(value: DBCachedResponse?) {
        value?.responseJson?.let {
            collector.emit(it)
        }
    }
}
