/*
 * Reads the cached response flow for a key and the current event, drops repeated consecutive rows,
 * pulls out the response JSON, decodes it to ConversationDetails and emits the first result.
 */
package o

import com.prirero.android.models.navdoc.MessageNavDoc
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

/**
 * Collects a ConversationDetails flow from the response cache and emits the first item
 */
private suspend fun FlowCollector<MessageNavDoc.ConversationDetails?>.emitFirstResponse(cache: ResponseCache,
                                                                                 key: String) {
    val eidpid = cache.currentEvent?.appEIDPID ?: ""
    val reference = ConversationDetailsTypeRef()
    val flow = cache.database.dao().getResponseFlow(key, 0, eidpid).distinctUntilChanged()
    // The upstream chain runs on the cache dispatcher, rows without JSON are skipped, and null is
    // emitted if the flow ends without an item.
    emit(
        ConversationDetailsFlow(
            ResponseJsonFlow(flow), reference
        ).flowOn(cache.dispatcher).firstOrNull()
    )
}
