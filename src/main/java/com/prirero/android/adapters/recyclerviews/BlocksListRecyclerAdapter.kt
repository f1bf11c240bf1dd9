package com.prirero.android.adapters.recyclerviews

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.models.block.BlockInfo

/**
 * The blocks of a blocks list, each drawn with its type's layout as the home feed draws them; a
 * type without a layout (config, unknown) takes no room.
 */
class BlocksListRecyclerAdapter(
    private val blocks: List<BlockInfo<*, *>>,
    private val navThemeDirectives: JsonNode,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = blocks.size

    override fun getItemViewType(position: Int): Int = blocks[position].blockType?.viewType ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = if (viewType == 0) View(parent.context) else LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
}
