/*
 * Holds shared HTTP response handling and the endpoint URLs for account and invitation-token
 * calls. handleResponse sends a 200 body to the caller's parser and other status codes to an error
 * handler, which by default throws with the response message. It closes the body in every case.
 * The companion builds each URL from the server base URL with its trailing slashes removed.
 */
package o

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * The class is open and its dispatchers can be injected, with Main and IO as defaults; only
 * subclasses can see uiDispatcher.
 */
open class AccountApi(
    protected val uiDispatcher: CoroutineDispatcher = Dispatchers.Main,
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    fun <T> handleResponse(
        response: Response,
        parse: (body: ResponseBody) -> T,
        handleError: (response: Response) -> T = { response ->
            handleResponseFail(response)
        }
    ): T {
        return try {
            if (response.code == 200) {
                val body = response.body
                if (body != null) {
                    parse(body)
                } else {
                    // A 200 with no body counts as a failure, and the finally block still runs for
                    // it.
                    throw Throwable("Response is empty!")
                }
            } else {
                handleError(response)
            }
        } finally {
            // This runs after parse or handleError returns or throws, so a parser must read
            // everything it needs from the body inside parse.
            closeResponse(response)
        }
    }

    private fun closeResponse(response: Response) {
        response.body?.close()
    }

    private fun <T> handleResponseFail(response: Response): T {
        throw Throwable(response.message)
    }

    companion object {
        /**
         * trimEnd strips every trailing slash, so a base ending in "/api/" gives
         * "/api/account/exists" with no double slash.
         */
        private fun baseUrl(): String = common.ServerConfig.getBaseUrl().trimEnd('/')

        fun existsUrl(): String {
            return baseUrl() + "/account/exists"
        }

        fun signInUrl(): String {
            return baseUrl() + "/account/signin"
        }

        fun signUpUrl(): String {
            return baseUrl() + "/account/signup"
        }

        fun revokeInvitationsUrl(): String {
            return baseUrl() + "/tokens/invitations/revoke"
        }

        fun validateInvitationsUrl(): String {
            return baseUrl() + "/tokens/invitations/validate"
        }

        fun resetPasswordUrl(): String {
            return baseUrl() + "/account/password/reset"
        }

        fun changePasswordUrl(): String {
            return baseUrl() + "/account/password/change"
        }

        fun checkPasswordUrl(): String {
            return baseUrl() + "/account/password/check"
        }
    }
}
