/*
 * Assembles a SessionCheckInRepository from five ServiceLocator values: sharedRepository, the
 * participant remote and local sources, and the session remote and local sources, in that order.
 */
package o

import com.prirero.android.attendancescanner.SessionCheckInRepository
import kotlin.jvm.functions.Function0

public object SessionCheckInRepositoryFactory : Function0<Any> {

    public override operator fun invoke(): Any {
        return create()
    }

    public fun create(): SessionCheckInRepository {
      return SessionCheckInRepository(ServiceLocator.sharedRepository, ServiceLocator.participantsRemoteDataSource, ServiceLocator.participantsLocal, ServiceLocator.sessionsRemote, ServiceLocator.sessionsLocal)
    }
}
