package o

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.liveData
import androidx.lifecycle.LiveData
import kotlin.coroutines.EmptyCoroutineContext

class LiveDataFactory {
    companion object {
        /**
         * Creates a [LiveData] that runs the given `block` with an empty coroutine context
         * and a timeout of 5000 milliseconds.
         *
         * @param block The closure run by the returned [LiveData].
         */
        @JvmStatic
        fun <T> createLiveData(
            block: suspend LiveDataScope<T>.() -> Unit
        ): LiveData<T> = liveData(EmptyCoroutineContext, 5_000L, block)
    }
}
