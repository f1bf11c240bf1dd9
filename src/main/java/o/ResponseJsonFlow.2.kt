/*
 * Maps a flow of nullable cached responses to their JSON strings through ResponseJsonCollector,
 * dropping entries that have none.
 */
package o

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ResponseJsonFlow(private val source: Flow<DBCachedResponse?>) : Flow<String> {
  override suspend fun collect(collector: FlowCollector<String>) {
    source.collect(ResponseJsonCollector(collector))
  }
}
