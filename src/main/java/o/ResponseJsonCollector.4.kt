/*
 * Passes on only the responseJson of each cached row, dropping null rows and rows whose JSON is
 * null without notice.
 */
package o

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector

class ResponseJsonCollector<T>(private val collector: FlowCollector<String>) :
    FlowCollector<DBCachedResponse?> {
    override suspend fun emit(value: DBCachedResponse?) {
        value?.responseJson?.let { collector.emit(it) }
    }
}
