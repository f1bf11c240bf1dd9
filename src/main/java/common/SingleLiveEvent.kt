package common

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A LiveData for one-off events (navigation, errors): each value set is delivered to one observer
 * once, and is not delivered again when a new observer subscribes after a configuration change.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { value ->
            if (pending.compareAndSet(true, false)) observer.onChanged(value)
        }
    }

    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }

    /** Sets the value on the main thread. */
    fun send(value: T?) {
        setValue(value)
    }

    /** Sets the value from any thread. */
    fun post(value: T?) {
        postValue(value)
    }
}
