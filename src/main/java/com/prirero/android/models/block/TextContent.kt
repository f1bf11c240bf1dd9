package com.prirero.android.models.block

/** The content of a text block. */
class TextContent : BlockContent() {
    var titleText: String? = null
}
