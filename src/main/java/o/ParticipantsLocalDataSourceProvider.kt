/*
 * Builds a ParticipantsLocalDataSource over the database that ServiceLocator exposes as
 * requireDatabase, read when invoke runs.
 */
package o

import com.prirero.android.attendancescanner.db.ParticipantsLocalDataSource

object ParticipantsLocalDataSourceProvider: () -> ParticipantsLocalDataSource {

    override fun invoke(): ParticipantsLocalDataSource = createParticipantsLocalDataSource()

    fun createParticipantsLocalDataSource(): ParticipantsLocalDataSource {
        return ParticipantsLocalDataSource(
            ServiceLocator.requireDatabase,
        )
    }
}
