package support

// The feed blocks' helpers under the names BaseFeedBlockCreator uses (s5FD).
typealias BlockNotificationReceiver = common.NotifyingAppReloadReceiver
typealias IndexCounter = o.DecodeState
typealias ReflectionRegistry = o.ReflectionCache
