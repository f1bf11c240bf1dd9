/*
 * Carries the generic type of one BlockInfo for Jackson decoding.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

class BlockInfoReference : TypeReference<BlockInfo<*, *>>()
