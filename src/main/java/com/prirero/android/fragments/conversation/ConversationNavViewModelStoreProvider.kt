/*
 * Each call invokes owner, casts its result to ViewModelStoreOwner and returns its store; anything
 * else throws ClassCastException.
 */
package com.prirero.android.fragments.conversation

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ConversationNavViewModelStoreProvider(
    private val owner: () -> Any,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return (owner() as ViewModelStoreOwner).viewModelStore
    }
}
