package o

import app.EventHolder
import com.prirero.android.models.InvitationResponse
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import core.RemoteUrlLoader

/**
 * The invitations of a third-party account: its stored [credentials] posted to the sign-in
 * [endpoint] it was added with. Blocks: callers run it on the IO dispatcher.
 */
fun EventHolder.requestTplInvitations(endpoint: String, credentials: Map<String, Any?>?): NetworkResult<InvitationResponse> = try {
    RemoteUrlLoader.execute(RemoteUrlLoader(endpoint).buildRequest(credentials.orEmpty())).use { response ->
        val body = response.body
        if (response.isSuccessful && body != null) {
            NetworkResult.Success(ObjectMapperFactory.getObjectMapper().readValue(body.bytes(), InvitationResponse::class.java))
        } else {
            NetworkResult.Error(Exception(response.message), response.code)
        }
    }
} catch (t: Throwable) {
    NetworkResult.Error(t)
}
