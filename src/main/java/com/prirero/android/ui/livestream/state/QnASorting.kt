/*
 * Names three sort orders for Q&A entries; no behavior is attached here.
 */
package com.prirero.android.ui.livestream.state

enum class QnASorting {
    Upvotes,
    TimeDescending,
    TimeAscending
}
