/*
 * Builds a SessionsRemoteDataSourceImpl over ServiceLocator.sessionsService; create is typed to
 * the implementation class, while invoke widens the result to Any.
 */
package o

import com.prirero.android.attendancescanner.api.sessions.SessionsRemoteDataSourceImpl
import kotlin.jvm.functions.Function0

public object SessionsRemoteDataSourceFactory : Function0<Any> {

    public override operator fun invoke(): Any {
        return create()
    }

    public fun create(): SessionsRemoteDataSourceImpl {
      return SessionsRemoteDataSourceImpl(ServiceLocator.sessionsService)
    }
}
