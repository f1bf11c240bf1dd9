package o

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * Answers a 401 of the server. The session renewal (app.SessionRenewer) is not in the build, so
 * there is no new token to send: the request is not repeated and the 401 reaches the caller.
 */
class TokenAuthenticator : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? = null
}
