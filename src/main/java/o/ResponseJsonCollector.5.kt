package o

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector

class ResponseJsonCollector<T>(private val collector: FlowCollector<String>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The nullable cast lets null upstream values through instead of throwing.
        val response = value as DBCachedResponse?
        // Missing responses and responses without JSON are skipped.
        response?.responseJson?.let { collector.emit(it) }
    }
}
