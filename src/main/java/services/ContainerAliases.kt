package services

// The one container, app.Injection, under the names this package's callers use.
typealias AppServices = app.Injection
