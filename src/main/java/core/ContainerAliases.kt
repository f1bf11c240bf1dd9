package core

// The one container, app.Injection, under the names this package's callers use.
typealias ServiceLocator = app.Injection
typealias AppServices = app.Injection
typealias DefaultDependencies = app.Injection
typealias UdidProvider = common.DeviceIds
