package com.prirero.android.models.block

/** The content of a list row block: title, subtitle and the image on its right. */
class ListRowBlockContent : BlockContent() {
    val subtitleText: String = ""
    val rightImageUri: String = ""

    override fun getTitleText(): String = super.getTitleText().orEmpty()
}
