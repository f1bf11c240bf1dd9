/*
 * Second TypeReference for List<BlockInfo>, same type as BlockInfoListReference.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

class BlockInfoListReferenceCopy : TypeReference<List<BlockInfo<*, *>>>()
