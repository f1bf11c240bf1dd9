package com.prirero.android.models.block.common

import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import com.prirero.android.R
import com.prirero.android.databinding.BlockToggleBinding
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.block.BlockCreator

/**
 * The toggle block: its title and subtitle beside a switch, or a check box where its style is "checkbox", on where its
 * content says so. Whether it is on is the block's input.
 */
class ToggleBlockCreator : BlockCreator<ToggleBlockContent, AppScriptInfo, ToggleBlockCreator.ToggleViewHolder>() {

    override fun setupBlockView(): ToggleBlockCreator {
        super.setupBlockView()
        val binding = viewHolder.binding
        binding.toggleSubtitle.text = optionalRender(blockContent.subtitleText)
        binding.toggleSubtitle.visibility = if (blockContent.subtitleText.isEmpty()) View.GONE else View.VISIBLE
        val checkbox = blockContent.style == "checkbox"
        binding.toggleCheckbox.visibility = if (checkbox) View.VISIBLE else View.GONE
        binding.toggleSwitch.visibility = if (checkbox) View.GONE else View.VISIBLE
        viewHolder.toggle.isChecked = blockContent.checked
        return this
    }

    override fun setupActions(): ToggleBlockCreator = this

    class ToggleViewHolder(blockView: ViewGroup) : BlockCreator.BlockViewHolder(blockView) {
        val binding: BlockToggleBinding = BlockToggleBinding.bind(blockView)

        /** The check box or the switch, whichever shows. */
        val toggle: CompoundButton
            get() = if (binding.toggleCheckbox.visibility == View.VISIBLE) binding.toggleCheckbox else binding.toggleSwitch

        override val inputValue: Any?
            get() = toggle.isChecked

        override val blockTitleId: Int
            get() = R.id.toggleTitle
    }
}
