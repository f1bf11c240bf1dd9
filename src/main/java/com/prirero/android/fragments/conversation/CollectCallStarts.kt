/*
 * Passes the given list of maps, unchanged, to tagLatestCallStartForUI on the fragment.
 */
package com.prirero.android.fragments.conversation

internal fun ConversationNavFragment.collectCallStarts(list: List<Map<String, Any>>) {
    tagLatestCallStartForUI(list)
}
