package support

// The feed blocks' helpers that BaseFeedBlockCreator uses.
typealias BlockNotificationReceiver = common.NotifyingAppReloadReceiver
typealias ReflectionRegistry = o.ReflectionCache
