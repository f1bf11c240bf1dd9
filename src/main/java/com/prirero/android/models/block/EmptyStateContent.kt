package com.prirero.android.models.block

/** The content of an empty state block: its image and title. */
class EmptyStateContent : BlockContent() {
    val imageUrl: String = ""

    override fun getTitleText(): String = super.getTitleText().orEmpty()
}
