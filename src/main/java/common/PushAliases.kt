package common

// A received push's base under the name this package's handler uses (s7PN).
typealias PushHandler<D> = o.ContentNotification<D>
