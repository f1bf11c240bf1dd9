package common

// A received push's base.
typealias PushHandler<D> = o.ContentNotification<D>
