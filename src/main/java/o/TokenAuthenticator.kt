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
 * Answers a 401 of the event's node: the event's session there is renewed (app.SessionRenewer,
 * through the retrofit whose client has no authenticator, so the renewal's own 401s come back to
 * it) and the request is repeated once. When the renewal gives up, the repeated request gets a 401
 * again, or the 401 comes from another server, it reaches the caller.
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
        val nodeUrl = EventHolder.getInstance().currentEvent?.nodeUrl ?: return null
        if (response.priorResponse != null || !response.request.url.toString().startsWith(nodeUrl)) return null
        return if (runBlocking { renewal.renewSession() }) response.request else null
    }
}
