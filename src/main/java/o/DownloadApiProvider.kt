/*
 * Builds a DownloadApi from the shared ServiceLocator Retrofit instance.
 */
package o

object DownloadApiProvider: () -> DownloadApi {

    override fun invoke(): DownloadApi = createDownloadApi()

    fun createDownloadApi(): DownloadApi {
        return ServiceLocator.retrofit.create(DownloadApi::class.java)
    }
}
