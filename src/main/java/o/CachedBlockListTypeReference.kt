/*
 * Supplies a Jackson type token for reading cached data as a BlockInfo list.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

class CachedBlockListTypeReference : TypeReference<List<BlockInfo<*, *>>>()
