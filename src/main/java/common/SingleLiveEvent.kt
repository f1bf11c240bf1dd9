package common

/** A LiveData for one-off events (shared.SingleEventData). */
typealias SingleLiveEvent<T> = shared.SingleEventData<T>
