package com.prirero.android.models.block.common

import com.prirero.android.models.block.BlockContent
import java.io.Serializable

/** The content of a select block: its options and the value of the one chosen at first (none if null). */
class SelectBlockContent : BlockContent() {
    val options: List<Option> = emptyList()
    val selectedValue: Any? = null

    /** An option: the title it shows and the value it gives. */
    class Option : Serializable {
        val titleText: String = ""
        val value: Any? = null
    }
}
