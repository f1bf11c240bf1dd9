package o

// The app's state classes, under the names this package's callers use.
typealias SingleLiveEvent<T> = common.SingleLiveEvent<T>
