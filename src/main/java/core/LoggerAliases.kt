/*
 * Three names in this package for the same common.Logger type.
 */
package core

typealias Logger = common.Logger
typealias ErrorLogger = common.Logger
typealias ErrorReporter = common.Logger
