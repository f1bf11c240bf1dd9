/*
 * Gives core.Repository and o.EventRepository the other names this package's callers use.
 */
package o

typealias DataRepository = core.Repository
typealias Repository = core.Repository
typealias NetworkRepository = o.EventRepository
typealias ServiceHolder = o.EventRepository
typealias ApiService = app.ApiService
