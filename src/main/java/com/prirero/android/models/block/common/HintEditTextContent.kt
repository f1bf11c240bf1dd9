package com.prirero.android.models.block.common

import com.prirero.android.models.block.BlockContent

/** The content of an edit_text block: its text at first and the suggestions offered for it (its title is the hint). */
class HintEditTextContent : BlockContent() {
    val text: String? = null
    val suggestions: List<String> = emptyList()
}
