/*
 * Runs block for the first value delivered to the new observer and then stops observing.
 */
package o

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * 一次性观察实时数据的扩展函数.
 */
fun <T> LiveData<T>.observeOnce(owner: LifecycleOwner, block: (T) -> Unit) =
    observe(owner, object : Observer<T> {
        override fun onChanged(t: T) {
            // The observer is removed before block runs, so block sees only one value.
            removeObserver(this)
            block(t)
        }
    })
