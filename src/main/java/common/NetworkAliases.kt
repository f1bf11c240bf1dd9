/*
 * Maps the network client names this package uses onto core and o types.
 */
package common

typealias ApiClient = core.ApiClient
typealias RemoteUrlLoader = core.RemoteUrlLoader
typealias RequestClient = core.RemoteUrlLoader
typealias BaseNetworkDataSource = o.AccountApi
