/*
 * Lets code in package api name core.ApiClient as plain ApiClient.
 */
package api

typealias ApiClient = core.ApiClient
