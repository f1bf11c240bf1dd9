package com.prirero.android.attendancescanner

import com.prirero.android.attendancescanner.api.participants.ParticipantsRemoteDataSource
import com.prirero.android.attendancescanner.api.sessions.SessionsRemoteDataSource
import com.prirero.android.attendancescanner.db.ParticipantsLocalDataSource
import com.prirero.android.attendancescanner.db.SessionsLocalDataSource
import core.Repository

/** The attendance check-in's data: the app repository and the participant and session sources. */
class SessionCheckInRepository(
    val repository: Repository,
    val participantsRemote: ParticipantsRemoteDataSource,
    val participantsLocal: ParticipantsLocalDataSource,
    val sessionsRemote: SessionsRemoteDataSource,
    val sessionsLocal: SessionsLocalDataSource
)
