/*
 * Three names in this package for the one logger, common.Logger.
 */
package support

typealias AppLogger = common.Logger
typealias DebugLog = common.Logger
typealias CrashLogger = common.Logger
