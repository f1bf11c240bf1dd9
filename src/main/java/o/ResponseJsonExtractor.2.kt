package o

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Receives [DBCachedResponse] values from the previous upstream and extracts the `responseJson` field, skipping
 * `null`s, subsequently sending the string value to the downstream collector.
 */
class ResponseJsonExtractor(private val collector: FlowCollector<String>) : FlowCollector<DBCachedResponse?> {

    override suspend fun emit(value: DBCachedResponse?) {
        // A null record and a null responseJson are both dropped, so downstream only ever receives
        // non-null strings.
        val responseJson = value?.responseJson
        if (responseJson != null) {
            collector.emit(responseJson)
        }
    }
}
