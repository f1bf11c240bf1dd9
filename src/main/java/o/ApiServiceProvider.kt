/*
 * Builds an ApiService by asking the shared Retrofit instance in ServiceLocator to implement that
 * interface on each call.
 */
package o

object ApiServiceProvider: () -> ApiService {

    override fun invoke(): ApiService = createApiService()

    fun createApiService(): ApiService {
        return ServiceLocator.retrofit.create(ApiService::class.java)
    }
}
