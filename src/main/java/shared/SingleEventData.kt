package shared

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

public class SingleEventData<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Only one observer receives each value, because the first adapter to clear the flag wins.
        if (hasObservers()) {
            DebugLog.warn("Multiple observers registered but only one will be notified of changes.")
        }

        // Each set value is delivered once, to the first wrapped observer that sees it.
        val adapter = Observer<T> { value ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        }
        super.observe(owner, adapter)
    }

    override fun setValue(value: T) {
        // The flag is raised before dispatch so the adapter sees the value as pending.
        pending.set(true)
        super.setValue(value)
    }

    /** Sets the value on the main thread. */
    fun send(value: T) = setValue(value)

    /** Sets the value from any thread. */
    fun post(value: T) = postValue(value)
}
