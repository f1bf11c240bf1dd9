package com.prirero.android.attendancescanner.api.sessions

/** The server calls of the attendance check-in about sessions; the sources call none yet. */
interface SessionsService

/** The sessions of an event as the server has them. */
interface SessionsRemoteDataSource

class SessionsRemoteDataSourceImpl(val sessionsService: SessionsService) : SessionsRemoteDataSource
