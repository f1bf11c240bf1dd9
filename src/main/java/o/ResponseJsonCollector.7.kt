package o

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Response json text collector that pushes what it gets from db to our response flow client.
 */
internal class ResponseJsonCollector(private val collector: FlowCollector<String>) :
    FlowCollector<DBCachedResponse?> {
    override suspend fun emit(value: DBCachedResponse?) {
        // A null row or null JSON text is skipped, so downstream only ever receives non-null
        // strings.
        value?.responseJson?.let {
            collector.emit(it)
        }
    }

}
