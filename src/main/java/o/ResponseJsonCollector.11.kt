/*
 * Pulls the responseJson string out of each cached row and forwards it, skipping null rows and
 * rows with null JSON.
 */
package o

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector

class ResponseJsonCollector<T>(
    private val collector: FlowCollector<String>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        (value as DBCachedResponse?)?.responseJson?.let {
            collector.emit(value = it)
        }
    }
}
