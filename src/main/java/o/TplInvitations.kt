package o

import app.EventHolder
import com.prirero.android.models.InvitationResponse
import com.prirero.android.models.result.NetworkResult
import common.executeForResult
import core.RemoteUrlLoader

/**
 * The invitations of a third-party account: its stored [credentials] posted to the sign-in
 * [endpoint] it was added with. Blocks: callers run it on the IO dispatcher.
 */
fun EventHolder.requestTplInvitations(endpoint: String, credentials: Map<String, Any?>?): NetworkResult<InvitationResponse> =
    executeForResult(RemoteUrlLoader(endpoint).buildRequest(credentials.orEmpty()), InvitationResponse::class.java)
