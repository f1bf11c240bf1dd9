/*
 * Builds a SecondaryApi from the shared ServiceLocator Retrofit instance.
 */
package o

object SecondaryApiProvider: () -> SecondaryApi {

    override fun invoke(): SecondaryApi = createSecondaryApi()

    fun createSecondaryApi(): SecondaryApi {
        return ServiceLocator.retrofit.create(SecondaryApi::class.java)
    }
}
