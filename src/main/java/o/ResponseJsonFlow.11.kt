/*
 * Exposes a flow of cached rows as a flow of their JSON strings; each collect subscribes to the
 * inner flow through ResponseJsonCollector.
 */
package o

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ResponseJsonFlow(val flow: Flow<DBCachedResponse?>) : Flow<String> {


override suspend fun collect(collector: FlowCollector<String>) {
	 flow.collect(ResponseJsonCollector(collector))
}

}
