package app

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope

// The conversation view model's parts.
typealias EventCache = o.EventRepository

/** A LiveData of events: each value posted reaches the observers on the main thread. */
class LiveEvent<T> : MutableLiveData<T>() {
    fun post(value: T) = postValue(value)
}

/** The coroutine scope of a view model: cancelled when the model is cleared. */
object ViewModelScopes {
    fun scopeOf(model: ViewModel): CoroutineScope = model.viewModelScope
}
