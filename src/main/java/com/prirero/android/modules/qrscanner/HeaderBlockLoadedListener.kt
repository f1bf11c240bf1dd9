/*
 * Reacts to a header block creator finishing its lazy data load by building the block view and
 * then theming it. The scanner fragment gives one of these to each new header creator.
 */
package com.prirero.android.modules.qrscanner

import com.prirero.android.cardblock.data.CardBlockContent
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.MultipleActionBlockData

internal class HeaderBlockLoadedListener(
    private val creator: BlockCreator<CardBlockContent, MultipleActionBlockData<CardBlockContent>.Actions, out BlockCreator.BlockViewHolder>,
) : BlockCreator.BlockDataLoadedListener {
    override fun onBlockDataLoaded() {
        creator
            .setupBlockView()
            .themeBlockView()
    }
}
