/*
 * Lets code in the logging package refer to common.Logger as ErrorLogger.
 */
package logging

typealias ErrorLogger = common.Logger
