package o

/** The app's player holder (common.PlayerRepository). */
typealias PlayerRepository = common.PlayerRepository
