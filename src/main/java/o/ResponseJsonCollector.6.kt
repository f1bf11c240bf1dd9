/*
 * Forwards each cached response's JSON text downstream and skips null responses and responses
 * without JSON.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

import com.prirero.android.domain.db.dto.DBCachedResponse

internal class ResponseJsonCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<DBCachedResponse?> {
    override suspend fun emit(value: DBCachedResponse?) {
        value?.responseJson?.let { collector.emit(it as T) }
    }
}
