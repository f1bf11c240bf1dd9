/*
 * Gives common.Logger ten more names in this package, all the same type; logException on a
 * Throwable forwards to it.
 */
package o

typealias Logger = common.Logger
typealias AppLog = common.Logger
typealias AppLogger = common.Logger
typealias DebugLog = common.Logger
typealias ErrorLog = common.Logger
typealias LogHelper = common.Logger
typealias ExceptionLogger = common.Logger
typealias ErrorLogger = common.Logger
typealias ErrorReporter = common.Logger

/** Logs this failure (the log's logException). */
fun Throwable.logException() = common.Logger.logException(this)
typealias AppLogs = common.Logger
