/*
 * Shows a select block as one line of text and lets the user pick among its options in a dialog.
 * The pick lives in a SelectBlockModel owned by this creator. The model is seeded from the
 * content's selectedValue on setup and shared with the view holder, whose input value reads it.
 * Before setupBlockView hands the model over, the holder's input is an empty string.
 */
package com.prirero.android.models.block.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.databinding.BlockSelectBinding
import com.prirero.android.databinding.BlockSelectListBinding
import com.prirero.android.databinding.BlockSelectableItemBinding
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.block.BlockCreator
import o.SelectBlockFactory
import o.SelectBlockModel

/**
 * The select block: it shows the chosen option's title (the block's title while none is chosen); a tap opens its options
 * (block_select_list), and the one tapped is chosen. The chosen option's value is the block's input.
 */
class SelectBlockCreator : BlockCreator<SelectBlockContent, AppScriptInfo, SelectBlockCreator.SelectViewHolder>() {

    private val model: SelectBlockModel = SelectBlockFactory.InstanceHolder.INSTANCE.create()

    override fun setupBlockView(): SelectBlockCreator {
        super.setupBlockView()
        // Seeds the model only while it holds nothing, so running setup again after a pick keeps
        // the pick instead of resetting it to the content's value.
        if (model.selectedValue == null) model.selectedValue = blockContent.selectedValue
        viewHolder.model = model
        showSelected()
        return this
    }

    private fun showSelected() {
        // Matches by equality of values and takes the first match. With options valued 1 and 2 and
        // a selected 2, the second title shows; with a selected 3 or none, the block's title
        // shows.
        val chosen = blockContent.options.firstOrNull { it.value == model.selectedValue }
        viewHolder.binding.selectBlockText.text = optionalRender(chosen?.titleText ?: blockContent.titleText.orEmpty())
    }

    override fun setupActions(): SelectBlockCreator {
        viewHolder.blockView.setOnClickListener { openOptions() }
        return this
    }

    private fun openOptions() {
        val context = viewHolder.blockView.context
        val list = BlockSelectListBinding.inflate(LayoutInflater.from(context))
        list.selectableBlockListTitle.text = optionalRender(blockContent.titleText.orEmpty())
        // The dialog exists before the adapter is built, so each row's click can dismiss it.
        val dialog = AlertDialog.Builder(context).setView(list.root).create()
        list.selectableBlockListRecyclerView.layoutManager = LinearLayoutManager(context)
        list.selectableBlockListRecyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = blockContent.options.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(BlockSelectableItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).root) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val option = blockContent.options[position]
                BlockSelectableItemBinding.bind(holder.itemView).selectableBlockTextView.text = optionalRender(option.titleText)
                holder.itemView.setOnClickListener {
                    // The value goes into the model, not the holder, and that is what the input
                    // value and any later setup read.
                    model.selectedValue = option.value
                    showSelected()
                    dialog.dismiss()
                }
            }
        }
        dialog.show()
    }

    class SelectViewHolder(blockView: ViewGroup) : BlockCreator.BlockViewHolder(blockView) {
        val binding: BlockSelectBinding = BlockSelectBinding.bind(blockView)
        var model: SelectBlockModel? = null

        /** The chosen option's value; empty while none is chosen. */
        override val inputValue: Any?
            get() = model?.selectedValue ?: ""
    }
}
