package support

// The one container, app.Injection, under the names this package's callers use.
typealias Injection = app.Injection
typealias Dependencies = app.Injection
typealias RemoteImages = o.ImageLoader
