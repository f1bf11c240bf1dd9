package com.prirero.android.models.block.common

import com.prirero.android.models.block.BlockContent

/** The content of a list header block: its title and subtitle. */
class ListHeaderContent : BlockContent() {
    val subtitle: String? = null

    override fun getTitleText(): String = super.getTitleText().orEmpty()
}
