package com.prirero.android.models.block

/** The content of a text block: its title (BlockContent.titleText). */
class TextContent : BlockContent()
