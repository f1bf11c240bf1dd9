/*
 * Keeps the List<BlockInfo<*, *>> type argument available to Jackson at runtime.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

class BlockListTypeRef2 : TypeReference<List<BlockInfo<*, *>>>()
