package com.prirero.android.attendancescanner.api.sessions

import app.Injection
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import o.DataSource
import o.FeatureFlag
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

/** The server calls about sessions. */
interface SessionsService {
    /** The map the server keeps at [uid]. */
    @GET
    suspend fun getAnnotations(@Url uid: String): Response<Map<String, Any>>
}

/** The sessions of an event as the server has them, and the offline flag that the offline rule reads. */
interface SessionsRemoteDataSource {
    val featureFlag: StateFlow<FeatureFlag>

    fun getAnnotations(): DataSource
}

class SessionsRemoteDataSourceImpl(val sessionsService: SessionsService) : SessionsRemoteDataSource {
    /** The event's offline mode: on where its manifest turns it on (core.RemoteConfig). */
    override val featureFlag = MutableStateFlow(FeatureFlag { Injection.configurationManager.isOfflineModeEnabled() })

    override fun getAnnotations() = DataSource(sessionsService::getAnnotations)
}
