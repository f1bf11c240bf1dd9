/*
 * Lets this package's callers name o.EventRepository as EventRepository.
 */
package common

typealias EventRepository = o.EventRepository
