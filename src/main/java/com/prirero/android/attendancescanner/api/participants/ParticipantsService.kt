package com.prirero.android.attendancescanner.api.participants

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

/** The server calls of the attendance check-in about participants. */
interface ParticipantsService {
    @GET
    suspend fun getUser(@Url url: String): Response<Map<String, Any?>>
}
