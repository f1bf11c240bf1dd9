package o

/** The app's player holder (common.SubscriberRepositories). */
typealias PlayerRepository = common.SubscriberRepositories
