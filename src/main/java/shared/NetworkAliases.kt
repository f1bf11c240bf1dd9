/*
 * Makes core.RemoteUrlLoader reachable in this package under the same name.
 */
package shared

typealias RemoteUrlLoader = core.RemoteUrlLoader
