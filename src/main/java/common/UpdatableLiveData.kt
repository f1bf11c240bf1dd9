package common

import androidx.lifecycle.MutableLiveData

/** A LiveData that its owner updates from the main thread. */
class UpdatableLiveData<T> : MutableLiveData<T>() {
    fun update(newValue: T) {
        value = newValue
    }
}

typealias ResultLiveData<T> = UpdatableLiveData<T>
