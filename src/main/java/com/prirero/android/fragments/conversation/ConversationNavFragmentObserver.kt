/*
 * An Observer that forwards each changed value to a wrapped function; equality and hashing use
 * that function, so two wrappers around one function compare equal.
 */
package com.prirero.android.fragments.conversation

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

class ConversationNavFragmentObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override val functionDelegate: Function<*> = function

    /**
     * Also equal to any other class that is both an Observer and a FunctionAdapter with an equal
     * delegate.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter &&
            functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int = functionDelegate.hashCode()
}
