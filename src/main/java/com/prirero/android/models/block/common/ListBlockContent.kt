package com.prirero.android.models.block.common

import com.prirero.android.models.block.BlockContent
import com.prirero.android.models.block.BlockInfo

/** The content of a list block: its rows, each a block (list_row, ...). */
class ListBlockContent : BlockContent() {
    val blocks: List<BlockInfo<*, *>> = emptyList()

    init {
        // (BlockCreator reads the field, which a block without a title leaves empty)
        titleText = ""
    }
}
