package common

// The one container, app.Injection, under the names this package's callers use.
typealias ServiceLocator = app.Injection
typealias AppComponents = app.Injection
typealias AppServices = app.Injection
typealias AppDependencies = app.Injection
typealias Injector = app.Injection
typealias AppContainer = app.Injection
typealias AppRuntime = o.MainApplication
typealias ScopeHolder = app.Injection
