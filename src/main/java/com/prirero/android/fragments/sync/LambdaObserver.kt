/*
 * Adapts a plain function into a LiveData Observer, passing each value straight through.
 */
package com.prirero.android.fragments.sync

import androidx.lifecycle.Observer

private class LambdaObserver<T>(private val function: (T) -> Unit): Observer<T> {
    override fun onChanged(value: T) = function.invoke(value)
}
