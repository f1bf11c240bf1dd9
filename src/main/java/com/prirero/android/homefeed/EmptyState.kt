package com.prirero.android.homefeed

/** What the home feed shows when it has no items: the author's own feed, or a feed that does or doesn't take posts. */
enum class EmptyState {
    Authored,
    PostingEnabled,
    PostingDisabled
}
