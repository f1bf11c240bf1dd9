/*
 * Holds one provided local for LocalService, built once from DefaultLocalServiceFactory and
 * returned on every call.
 */
package app

object LocalServices {

    private val localService: ProvidableLocal<LocalService> =
        StaticProvidableLocal(DefaultLocalServiceFactory)

    @JvmStatic
    fun getLocalService(): ProvidableLocal<LocalService> {
        return localService
    }
}
