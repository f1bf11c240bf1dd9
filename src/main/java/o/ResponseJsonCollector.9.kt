/*
 * Adapts a collector of JSON strings to take cached rows, forwarding each row's responseJson and
 * skipping null rows or rows with null JSON.
 */
package o

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector

class ResponseJsonCollector(val collector: FlowCollector<String>) : FlowCollector<DBCachedResponse?> {


override suspend fun emit(value: DBCachedResponse?) {
	value?.responseJson?.let{collector.emit(it)}
}

}
