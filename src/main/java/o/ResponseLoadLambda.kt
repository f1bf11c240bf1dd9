/*
 * Reads the cached response for the key from the local database and emits it once. Rows flow
 * through ResponseJsonFlow, which drops null rows and null JSON, and then through ResponseMapFlow,
 * which parses each string.
 */
package o

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

class ResponseLoadLambda(
    private val store: EventStore,
    private val key: String
) {// Try reading from local db with key.
    suspend operator fun invoke(collector: FlowCollector<Any?>, e: Throwable) {
        // If no event is set, the id stays empty.
        var appEventId = ""
        if (store.event != null) {
            appEventId = store.event!!.appEIDPID
        }
        val reference = ResponseMapListType()
        val dbFlow =  store.database.dao().getResponseFlow(key, 0, appEventId).distinctUntilChanged()
        val combinedFlow = ResponseJsonFlow(dbFlow)
        val mappedFlow = ResponseMapFlow(combinedFlow, reference).flowOn(store.context)
        // Takes only the first parsed value, or null if the flow completes without one.
        val fetchedDbResult = mappedFlow.firstOrNull()
        collector.emit(fetchedDbResult)
    }
}
