/*
 * Wraps a fragment in a function that returns it on every call.
 */
package com.prirero.android.fragments.conversation

import androidx.fragment.app.Fragment

class ConversationNavFragmentGetter(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
