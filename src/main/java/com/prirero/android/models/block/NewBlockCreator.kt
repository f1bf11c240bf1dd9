package com.prirero.android.models.block

import com.prirero.android.utils.ObjectMapperFactory
import o.FunctionDispatcher

/**
 * A block creator whose data carries MultipleActionBlockData's actions: a tap on the block runs its
 * block action as a runscript link, as the card block does with its own action.
 */
abstract class NewBlockCreator<C : BlockContent, H : BlockCreator.BlockViewHolder> :
    BlockCreator<C, MultipleActionBlockData<C>.Actions, H>() {

    override fun setupActions(): NewBlockCreator<C, H> {
        val blockAction = actions?.blockAction ?: return this
        viewHolder.blockView.setOnClickListener {
            val params = ObjectMapperFactory.getObjectMapper().writeValueAsString(blockAction.params ?: emptyMap<String, Any?>())
            FunctionDispatcher.dispatchTargets(listOf("prirero://runscript?{\"path\":\"${blockAction.path}\",\"params\":$params}"))
        }
        return this
    }
}
