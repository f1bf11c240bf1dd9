package com.prirero.android.adapters.recyclerviews

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import app.BlockModelContent
import app.BlockModelMapper
import app.Injection
import app.UnsupportedBlockModel
import com.fasterxml.jackson.databind.JsonNode
import common.Logger
import com.prirero.android.models.block.BlockContent
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.block.BlockType

/**
 * The blocks of a blocks list, each drawn with its type's layout as the home feed draws them; a
 * type without a layout (config, unknown) takes no room. A block whose type has a creator (card,
 * slider, meeting, attachment, comment, select, edit_text, toggle, list) is set up and themed by it once its data is there; a type without
 * one is drawn by the feed's Compose form (BlockModelMapper's model, app.BlockModelContent) where that form has it.
 */
class BlocksListRecyclerAdapter(
    private val blocks: List<BlockInfo<*, *>>,
    private val navThemeDirectives: JsonNode,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = blocks.size

    override fun getItemViewType(position: Int): Int {
        val block = blocks[position]
        return if (block.newBlockCreator == null && modelOf(block) != null) COMPOSE_VIEW_TYPE else block.blockType?.viewType ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == COMPOSE_VIEW_TYPE) return object : RecyclerView.ViewHolder(ComposeView(parent.context)) {}
        if (viewType == 0) return object : RecyclerView.ViewHolder(View(parent.context)) {}
        val type = BlockType.fromViewType(viewType)
        return type.createBlockViewHolder(parent, type.isDefaultElevation)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        if (view is ComposeView) {
            val model = modelOf(blocks[position]) ?: return
            view.setContent { BlockModelContent(model) { Injection.appScriptsExecutor.executeAppScript(it) } }
            return
        }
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

    companion object {
        const val COMPOSE_VIEW_TYPE = -1

        /** The block's model in the feed's Compose form; null for a type that form does not draw. */
        fun modelOf(block: BlockInfo<*, *>) =
            runCatching { BlockModelMapper.toBlockModel(block, Injection.preferences().shouldShowUserInitials(), emptyList()) }
                .onFailure { Logger.error("BlocksListRecyclerAdapter", block.id, it) }.getOrNull()?.takeIf { it !is UnsupportedBlockModel }
    }
}
