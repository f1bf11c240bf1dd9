package com.prirero.android.models.block

/** The content of an image block: the image, its description and title. */
class ImageContent : BlockContent() {
    val imageUri: String = ""
    val contentDescription: String? = null

    override fun getTitleText(): String = super.getTitleText().orEmpty()
}
