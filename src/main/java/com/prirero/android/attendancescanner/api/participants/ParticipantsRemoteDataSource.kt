package com.prirero.android.attendancescanner.api.participants

/** The participants of an event as the server has them. */
interface ParticipantsRemoteDataSource

class ParticipantsRemoteDataSourceImpl(val participantsService: ParticipantsService) : ParticipantsRemoteDataSource
