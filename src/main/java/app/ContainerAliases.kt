package app

// The one container, app.Injection, under the names this package's callers use.
typealias ServiceLocator = app.Injection
typealias AppComponents = app.Injection
