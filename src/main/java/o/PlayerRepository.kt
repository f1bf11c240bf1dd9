package o

/** The app's player holder under the name its callers use: the first commit's common.SubscriberRepositories. */
typealias PlayerRepository = common.SubscriberRepositories
