package com.prirero.android.models.block.common

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.BlockModelContent
import app.Injection
import com.prirero.android.adapters.recyclerviews.BlocksListRecyclerAdapter
import com.prirero.android.databinding.BlockListBinding
import com.prirero.android.models.AppScriptButtonClickListener
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.NewBlockCreator

/**
 * The list block: its title, the first of its right actions as the button beside it (hidden without one), and under
 * them its rows, each drawn by its model in the feed's Compose form as a blocks screen draws a block without a creator.
 */
class ListBlockCreator : NewBlockCreator<ListBlockContent, ListBlockCreator.ListViewHolder>() {

    override fun setupBlockView(): ListBlockCreator {
        super.setupBlockView()
        val binding = viewHolder.binding
        val button = actions?.rightActions?.firstOrNull()
        binding.blockRightButton.visibility = if (button == null) View.GONE else View.VISIBLE
        binding.blockRightButton.text = button?.label?.let(::optionalRender)
        binding.blockRightButton.setOnClickListener(button?.let { AppScriptButtonClickListener(it.action) })
        binding.listRowBlocksContainer.removeAllViews()
        for (row in blockContent.blocks) {
            val model = BlocksListRecyclerAdapter.modelOf(row) ?: continue
            binding.listRowBlocksContainer.addView(ComposeView(binding.root.context).apply {
                setContent { BlockModelContent(model) { Injection.appScriptsExecutor.executeAppScript(it) } }
            })
        }
        return this
    }

    class ListViewHolder(blockView: ViewGroup) : BlockCreator.BlockViewHolder(blockView) {
        val binding: BlockListBinding = BlockListBinding.bind(blockView)
    }
}
