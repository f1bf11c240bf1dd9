/*
 * Carries the generic type List<BlockInfo> past erasure for Jackson decoding.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

class BlockInfoListReference : TypeReference<List<BlockInfo<*, *>>>()
