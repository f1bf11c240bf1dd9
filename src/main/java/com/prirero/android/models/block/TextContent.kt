package com.prirero.android.models.block

/** The content of a text block: its title (BlockContent.titleText), body, subtitle and images. */
class TextContent : BlockContent() {
    val bodyText: String? = null
    val subtitleText: String? = null
    val titleImageUri: String? = null
    val leftImageUri: String? = null
    val rightImageUri: String? = null
}
