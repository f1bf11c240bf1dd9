package com.prirero.android.modules.feed.data

/** The content of a feed topic: its title (BlockContent.titleText), text and image. */
class TopicContent : TopLevelFeedContent() {
    val description: String? = null
    val imageUrl: String? = null
}

/** The content of a reply inside a post: a comment's. */
typealias InlineContent = CommentContent
