/*
 * Builds a ParticipantsRemoteDataSourceImpl that wraps the shared participantsService from
 * ServiceLocator, read at the moment invoke runs.
 */
package o

import com.prirero.android.attendancescanner.api.participants.ParticipantsRemoteDataSourceImpl

object ParticipantsRemoteDataSourceProvider: () -> ParticipantsRemoteDataSourceImpl {

    override fun invoke(): ParticipantsRemoteDataSourceImpl = createParticipantsRemoteDataSourceImpl()

    fun createParticipantsRemoteDataSourceImpl(): ParticipantsRemoteDataSourceImpl {
        return ParticipantsRemoteDataSourceImpl(
            ServiceLocator.participantsService,
        )
    }
}
