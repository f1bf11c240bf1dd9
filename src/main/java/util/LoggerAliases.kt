/*
 * Lets this package's callers name common.Logger as Logger or ErrorLogger.
 */
package util

typealias Logger = common.Logger
typealias ErrorLogger = common.Logger
