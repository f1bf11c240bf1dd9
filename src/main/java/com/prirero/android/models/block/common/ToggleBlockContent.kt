package com.prirero.android.models.block.common

import com.prirero.android.models.block.BlockContent

/** The content of a toggle block: its subtitle, whether it is on at first and its style ("checkbox", else a switch). */
class ToggleBlockContent : BlockContent() {
    val subtitleText: String = ""
    val checked: Boolean = false
    val style: String? = null

    init {
        // (BlockCreator reads the field, which a block without a title leaves empty)
        titleText = ""
    }
}
