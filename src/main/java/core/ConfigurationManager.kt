package core

// The event's settings, core.RemoteConfig, under the name its callers use.
typealias ConfigurationManager = RemoteConfig
