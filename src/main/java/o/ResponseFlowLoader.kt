package o

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

class ResponseFlowLoader(private val cache: CachedResponseStore, private val key: String) {
    suspend operator fun invoke(collector: FlowCollector<List<Map<String, Any?>>?>, cause: Throwable?) {

        // An event that was never set falls back to an empty id
        val currentUserEid = try {
            cache.event.appEIDPID
        } catch (e: UninitializedPropertyAccessException) {
            ""
        }

        val dbFlow = cache.database.dao().getResponseFlow(key, 0, currentUserEid)
            .distinctUntilChanged()

        val jsonFlow = ResponseJsonFlow(dbFlow)
        val mapFlow = JsonMappingFlow(jsonFlow, ListMapTypeReference())

        // Database reads and JSON parsing run on the cache dispatcher, while the emit below stays
        // in the caller's context.
        val flow = mapFlow.flowOn(cache.dispatcher)

        // Take only the first value instead of collecting the whole flow
        val emitValue = flow.firstOrNull()
        // Emits null if the flow completes before any row with JSON arrives.
        collector.emit(emitValue)
    }
}
