/*
 * Supplies a Jackson type token for a list of BlockInfo with wildcard type arguments.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

class BlockInfoListTypeReference : TypeReference<List<BlockInfo<*, *>>>()
