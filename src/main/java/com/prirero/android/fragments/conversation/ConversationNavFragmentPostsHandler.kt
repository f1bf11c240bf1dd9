/*
 * A callable handler that shows the posts on the fragment first, then hides the current document's
 * empty view if one exists.
 */
package com.prirero.android.fragments.conversation

import android.view.View

import o.ConversationNavView
import o.NavViewHost

class ConversationNavFragmentPostsHandler(private val fragment: ConversationNavFragment) :
    (List<Map<String, Any>>) -> Unit {
    override fun invoke(posts: List<Map<String, Any>>) {
        fragment.displayPosts(posts)

        // The cast throws if navView is not a ConversationNavView.
        val view: NavViewHost = fragment.navView as ConversationNavView
        val emptyView = view.getCurrentDocument().emptyView
        if (emptyView != null) {
            emptyView.visibility = View.GONE
        }
    }
}
