/*
 * Creates a SessionsService proxy from ServiceLocator.retrofit, so requests share that Retrofit's
 * base URL, OkHttp client and converters.
 */
package o

import com.prirero.android.attendancescanner.api.sessions.SessionsService
import kotlin.jvm.functions.Function0

public object SessionsServiceFactory : Function0<Any> {

    public override operator fun invoke(): Any {
        return create()
    }

    public fun create(): SessionsService {
      return ServiceLocator.retrofit.create(SessionsService::class.java)
    }
}
