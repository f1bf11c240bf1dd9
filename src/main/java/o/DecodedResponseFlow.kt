/*
 * Wraps a flow of raw JSON so each value is routed through JsonDecodingCollector and reaches the
 * collector as a BlockInfo list.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DecodedResponseFlow(
    private val source: Flow<Any?>, private val reference: TypeReference<*>
) : Flow<List<BlockInfo<*, *>>> {
    override suspend fun collect(collector: FlowCollector<List<BlockInfo<*, *>>>) {
        source.collect(JsonDecodingCollector(collector, reference))
    }
}
