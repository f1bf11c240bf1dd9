/*
 * Wraps a flow of JSON strings, decoding each through JsonDecodingCollector with the given
 * TypeReference and passing the results downstream as lists of BlockInfo.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BlockInfoListFlow(
  private val source: Flow<String>,
  private val typeReference: TypeReference<*>
) : Flow<List<BlockInfo<*, *>>> {
  override suspend fun collect(collector: FlowCollector<List<BlockInfo<*, *>>>) {
    source.collect(JsonDecodingCollector(collector, typeReference))
  }
}
