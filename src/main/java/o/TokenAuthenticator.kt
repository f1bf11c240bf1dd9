package o

import app.ApiService
import app.EventHolder
import app.SessionRenewal
import app.SessionRenewer
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * Answers a 401 of the server: the event's session is renewed (app.SessionRenewer, through the
 * retrofit whose client has no authenticator, so the renewal's own 401s come back to it) and the
 * request is repeated once. When the renewal gives up, or the repeated request gets a 401 again,
 * the 401 reaches the caller.
 */
class TokenAuthenticator : Authenticator {
    private val renewal: SessionRenewal by lazy {
        SessionRenewer(
            EventHolder.getInstance(),
            ServiceLocator.secondaryRetrofit.create(ApiService::class.java),
            ServiceLocator.broadcastManager()
        )
    }

    override fun authenticate(route: Route?, response: Response): Request? {
        if (response.priorResponse != null) return null
        return if (runBlocking { renewal.renewSession() }) response.request else null
    }
}
