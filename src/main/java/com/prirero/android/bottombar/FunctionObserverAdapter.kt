/*
 * Wraps a lambda as a refineConstructor<Any?> observer that passes each onChanged value straight
 * to it.
 */
package com.prirero.android.bottombar

import kotlin.jvm.internal.FunctionAdapter
import o.refineConstructor

/**
 * Adapts a function to [refineConstructor]; the function is called on every change.
 */
internal class FunctionObserverAdapter(private val function: (Any?) -> Unit) : refineConstructor<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equality and hash follow the wrapped function, so two adapters around the same lambda
     * compare equal; only other refineConstructor FunctionAdapters can match.
     */
    override fun equals(other: Any?): Boolean =
        if (other is refineConstructor<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
}
