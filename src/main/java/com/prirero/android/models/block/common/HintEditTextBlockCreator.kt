package com.prirero.android.models.block.common

import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.widget.ListPopupWindow
import com.prirero.android.databinding.BlockHintEditTextBinding
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.block.BlockCreator
import o.SuggestionStore

/**
 * The edit_text block: a text field whose hint is the block's title. Its suggestions are kept in the SuggestionStore
 * under the block's id and offered in a list under the field while it has the focus; the one tapped becomes its text.
 * The text is the block's input.
 */
class HintEditTextBlockCreator : BlockCreator<HintEditTextContent, AppScriptInfo, HintEditTextBlockCreator.HintEditTextViewHolder>() {

    /** The suggestions of an edit_text block. */
    class SuggestionData(val suggestions: List<String>)

    override fun setupBlockView(): HintEditTextBlockCreator {
        super.setupBlockView()
        val binding = viewHolder.binding
        binding.editTextInput.hint = optionalRender(blockContent.titleText.orEmpty())
        if (binding.editText.text.isNullOrEmpty()) binding.editText.setText(blockContent.text?.let(::optionalRender))
        SuggestionStore.getInstance().suggestions[id] = SuggestionData(blockContent.suggestions.map(::optionalRender))
        return this
    }

    override fun setupActions(): HintEditTextBlockCreator {
        val field = viewHolder.binding.editText
        val popup = viewHolder.suggestions
        popup.anchorView = field
        field.setOnFocusChangeListener { _, hasFocus ->
            val suggestions = SuggestionStore.getInstance().suggestions[id]?.suggestions.orEmpty()
            if (!hasFocus || suggestions.isEmpty()) return@setOnFocusChangeListener popup.dismiss()
            popup.setAdapter(ArrayAdapter(field.context, android.R.layout.simple_list_item_1, suggestions))
            popup.setOnItemClickListener { _, _, position, _ ->
                field.setText(suggestions[position])
                popup.dismiss()
            }
            popup.show()
        }
        return this
    }

    class HintEditTextViewHolder(blockView: ViewGroup) : BlockCreator.BlockViewHolder(blockView) {
        val binding: BlockHintEditTextBinding = BlockHintEditTextBinding.bind(blockView)
        val suggestions = ListPopupWindow(blockView.context)

        override val inputValue: Any?
            get() = binding.editText.text?.toString().orEmpty()
    }
}
