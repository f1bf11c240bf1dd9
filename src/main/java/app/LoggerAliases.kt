/*
 * Gives common.Logger five more names that callers in this package use.
 */
package app

typealias Logger = common.Logger
typealias AppLog = common.Logger
typealias AppLogger = common.Logger
typealias ErrorLogger = common.Logger
typealias ErrorReporter = common.Logger
