/*
 * Gives o.EventRepository two names in this package.
 */
package core

typealias EventRepository = o.EventRepository
typealias EventStore = o.EventRepository
