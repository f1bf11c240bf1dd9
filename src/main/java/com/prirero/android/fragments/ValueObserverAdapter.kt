package com.prirero.android.fragments

import kotlin.jvm.internal.FunctionAdapter
import o.ValueObserver

/** Workaround to convert lambda to ValueObserver<T>
 * Two adapters are equal when they wrap equal functions.
 **/
internal class ValueObserverAdapter<T>(private val function: (T) -> Unit): ValueObserver<T>, FunctionAdapter {
    /**
     * Equality and hash depend only on the wrapped function, so two adapters around the same
     * function are interchangeable.
     */
    override fun onChanged(value: T) {
        function(value)
    }

    override val functionDelegate: Function<*>
        get() = function

    override fun equals(other: Any?): Boolean =
        other is ValueObserver<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate

    override fun hashCode(): Int = functionDelegate.hashCode()
}
