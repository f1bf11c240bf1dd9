package common

/** A LiveData for one-off events: the first commit's shared.SingleEventData. */
typealias SingleLiveEvent<T> = shared.SingleEventData<T>
