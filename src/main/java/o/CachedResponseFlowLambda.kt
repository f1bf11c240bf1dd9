/*
 * Looks up the cached database response for url, parses its JSON text into a map, and emits to the
 * collector only the first map, or null if the flow ends with none.
 */
package o

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

class CachedResponseFlowLambda(private val apiClient: ApiClient, private val url: String) {

suspend operator fun invoke(collector: FlowCollector<@ParameterName(name = "it") Map<String, Any?>?>, it: Throwable) {
    // the event is a lateinit property; an empty id is used while it is not set
    val appEIDPID = try {
        apiClient.event.appEIDPID
    } catch (e: UninitializedPropertyAccessException) {
        ""
    }
    // distinctUntilChanged drops consecutive equal rows before any parsing happens.
    val datasource = apiClient.db.dao().getResponseFlow(url, 0, appEIDPID).distinctUntilChanged()

    val typedDatasource = TypedReadFlow(ResponseJsonFlow(datasource), MapTypeReference())
        .flowOn(apiClient.dispatcher)

    collector.emit(typedDatasource.firstOrNull())
}

}
