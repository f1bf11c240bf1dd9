/*
 * Builds a ContentChangeService from the shared ServiceLocator Retrofit instance, running create
 * again on every invoke call.
 */
package o

import com.prirero.android.contentupdates.ContentChangeService

object ContentChangeServiceProvider: () -> ContentChangeService {

    override fun invoke(): ContentChangeService = createContentChangeService()

    fun createContentChangeService(): ContentChangeService {
        return ServiceLocator.retrofit.create(ContentChangeService::class.java)
    }
}
