/*
 * Supplies a Jackson type token that deserializes JSON into a list of BlockInfo entries.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

class BlockListTypeReference : TypeReference<List<BlockInfo<*, *>>>()
