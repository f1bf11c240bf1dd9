/*
 * Loads one cached list of BlockInfo for a URL: the DAO's response flow is deduplicated, reduced
 * to its JSON, decoded, and run on the cache's IO context.
 */
package o

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

class CachedResponseLoader(private val cache: EventCache, private val url: String) {
  suspend operator fun invoke(collector: FlowCollector<Any?>, e: Throwable) {
    // An event that has not been set yet is looked up with an empty id
    val eventPid = try {
      cache.event.appEIDPID
    } catch (notSet: UninitializedPropertyAccessException) {
      ""
    }
    val ref = CachedBlockInfoListReference()
    val dbFlow = cache.database.dao().getResponseFlow(url, 0, eventPid).distinctUntilChanged()
    val rawJsonFlow = ResponseJsonFlow(dbFlow)
    val mappedFlow = BlockInfoListFlow(rawJsonFlow, ref)
    val ioFlow = mappedFlow.flowOn(cache.ioContext)
    // firstOrNull cancels the chain after the first decoded list, and emits null if the flow
    // completes without one.
    collector.emit(ioFlow.firstOrNull())
  }
}
