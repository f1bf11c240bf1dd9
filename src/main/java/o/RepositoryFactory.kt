/*
 * Builds a Repository from an ApiService proxy on ServiceLocator.retrofit and from
 * ServiceLocator.requireDatabase, both read on each call.
 */
package o

import kotlin.jvm.functions.Function0

public object RepositoryFactory : Function0<Any> {

    public override operator fun invoke(): Any {
        return create()
    }

    public fun create(): Repository {
      return Repository(ServiceLocator.retrofit.create(ApiService::class.java), ServiceLocator.requireDatabase)
    }
}
