package support

// The feed blocks' helpers that BaseFeedBlockCreator uses.
typealias BlockNotificationReceiver = common.NotifyingAppReloadReceiver
typealias IndexCounter = o.DecodeState
typealias ReflectionRegistry = o.ReflectionCache
