package com.prirero.android.models.block

import android.view.View
import android.view.ViewGroup

/**
 * A block that shows other blocks inside it (the slider's pages): each nested block gets its view
 * in the container and is set up and themed once its data is there, embedded or loaded.
 */
abstract class ContainerBlockCreator<C : BlockContent, H : BlockCreator.BlockViewHolder> : NewBlockCreator<C, H>() {

    protected fun buildNestedBlockCreators(blockInfos: List<BlockInfo<*, *>>, container: ViewGroup): List<BlockCreator<*, *, *>> =
        blockInfos.mapNotNull { it.newBlockCreator }.map { creator ->
            creator.createNewBlockView(container, View.generateViewId())
            creator.loadLazyBlockData(object : BlockDataLoadedListener {
                override fun onBlockDataLoaded() {
                    creator.setupBlockView()
                    creator.themeBlockView()
                }
            })
            creator
        }
}
