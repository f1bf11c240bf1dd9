package com.prirero.android.adapters.recyclerviews

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.models.block.BlockContent
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.block.BlockType

/**
 * The blocks of a blocks list, each drawn with its type's layout as the home feed draws them; a
 * type without a layout (config, unknown) takes no room. A block whose type has a creator (card,
 * slider, meeting) is set up and themed by it once its data is there.
 */
class BlocksListRecyclerAdapter(
    private val blocks: List<BlockInfo<*, *>>,
    private val navThemeDirectives: JsonNode,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = blocks.size

    override fun getItemViewType(position: Int): Int = blocks[position].blockType?.viewType ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) return object : RecyclerView.ViewHolder(View(parent.context)) {}
        val type = BlockType.fromViewType(viewType)
        return type.createBlockViewHolder(parent, type.isDefaultElevation)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val creator = blocks[position].newBlockCreator as BlockCreator<BlockContent, Any?, BlockCreator.BlockViewHolder>? ?: return
        creator.withNavThemeDirectives(navThemeDirectives)
        creator.withViewHolder(holder as BlockCreator.BlockViewHolder)
        creator.loadLazyBlockData(object : BlockCreator.BlockDataLoadedListener {
            override fun onBlockDataLoaded() {
                creator.setupBlockView()
                creator.themeBlockView()
            }
        })
    }
}
