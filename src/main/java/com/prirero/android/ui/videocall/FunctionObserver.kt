/*
 * Adapts a one-argument function into a value observer. Each change goes straight to the function,
 * and equality and hash come from the wrapped function, so adapters around one function match.
 */
package com.prirero.android.ui.videocall

import kotlin.jvm.internal.FunctionAdapter
import common.ValueObserver

internal class FunctionObserver(
    private val function: Function1<Any?, Unit>
) : ValueObserver<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun hashCode(): Int = functionDelegate.hashCode()

    override val functionDelegate: Function<*>
        get() = function

    override fun equals(other: Any?): Boolean {
        return other is ValueObserver<*> &&
            other is FunctionAdapter &&
            functionDelegate == other.functionDelegate
    }
}
