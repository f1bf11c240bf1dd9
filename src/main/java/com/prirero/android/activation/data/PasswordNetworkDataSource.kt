/*
 * Sends three password operations (reset, change and strength check) through a RemoteUrlLoader and
 * reports each one as LiveData of NetworkResult. Each public method builds a Request from a
 * parameter map with its matching build method. It then runs that request on the IO dispatcher
 * inside a coroutine launched on ScopeProvider.scope. The response goes to handleResponse along
 * with the matching parse method, which maps the body bytes with the shared ObjectMapper. The
 * LiveData is returned at once, gets Loading first and later one Success or Error.
 */
package com.prirero.android.activation.data

import androidx.lifecycle.LiveData

import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import common.BaseNetworkDataSource
import common.RemoteUrlLoader
import common.ScopeProvider
import common.UpdatableLiveData

import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * Both dispatchers go to BaseNetworkDataSource; ioDispatcher defaults to Dispatchers.IO and runs
 * the request and parsing below.
 */
class PasswordNetworkDataSource(uiDispatcher: CoroutineDispatcher = Dispatchers.Main,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO,) : BaseNetworkDataSource(uiDispatcher, ioDispatcher),PasswordDataSource {


    override fun resetPassword(
        remoteUrlLoader: RemoteUrlLoader,
        email: String,
        appSchemeId: String,
        appBranding: String
    ): LiveData<out NetworkResult<DsAccountLoginPasswordRecoveryResponse>> {
        // The caller gets this LiveData before the launched coroutine posts anything, so it should
        // observe it rather than read its value right away.
        val liveData = UpdatableLiveData<NetworkResult<DsAccountLoginPasswordRecoveryResponse>>()
        ScopeProvider.scope.launch {
            liveData.update(NetworkResult.Loading)
            // The value of the withContext block, either Success or Error, becomes the second and
            // last update.
            liveData.update(withContext(ioDispatcher) {
                // Declared outside the try so the catch can report a status code; if execute
                // throws, it stays null and the Error has no code.
                var response: Response? = null
                try {
                    // Building uses the passed instance, but execute is called on RemoteUrlLoader
                    // itself, not on that instance.
                    response = RemoteUrlLoader.execute(buildResetPassword(remoteUrlLoader, email, appSchemeId, appBranding))
                    // Failures in handleResponse or in the parser also reach the catch, with the
                    // code of the response already received; a 200 reply whose body fails to parse
                    // gives Error(t, 200).
                    NetworkResult.Success(handleResponse(response, this@PasswordNetworkDataSource::parseDsAccountLoginPasswordRecoveryResponse))

                } catch (t: Throwable) {
                    NetworkResult.Error(t, response?.code)
                }
            })
        }
        return liveData

    }

    override fun changePassword(
        remoteUrlLoader: RemoteUrlLoader,
        token: String,
        newPassword: String
    ): LiveData<out NetworkResult<DsAccountLoginRecoveryResponse>> {
        val liveData = UpdatableLiveData<NetworkResult<DsAccountLoginRecoveryResponse>>()
        ScopeProvider.scope.launch {
            liveData.update(NetworkResult.Loading)
            // Same Loading, then Success or Error flow as resetPassword, using the change-password
            // request and parser.
            liveData.update(withContext(ioDispatcher) {
                var response: Response? = null
                try {
                    response = RemoteUrlLoader.execute(buildChangePassword(remoteUrlLoader, token, newPassword))
                    NetworkResult.Success(handleResponse(response, this@PasswordNetworkDataSource::parseDsAccountLoginRecoveryResponse))

                } catch (t: Throwable) {
                    NetworkResult.Error(t, response?.code)
                }
            })
        }
        return liveData
    }

    override fun checkPasswordStrength(
        remoteUrlLoader: RemoteUrlLoader,
        password: String
    ): LiveData<out NetworkResult<DsAccountLoginPasswordCheckResponse>> {
        val liveData = UpdatableLiveData<NetworkResult<DsAccountLoginPasswordCheckResponse>>()
        ScopeProvider.scope.launch {
            liveData.update(NetworkResult.Loading)
            // Same flow again, with the strength-check request and its parser.
            liveData.update(withContext(ioDispatcher) {
                var response: Response? = null
                try {
                    response = RemoteUrlLoader.execute(buildCheckPasswordStrength(remoteUrlLoader, password))
                    NetworkResult.Success(handleResponse(response, this@PasswordNetworkDataSource::parseDsAccountLoginPasswordCheckResponse))

                } catch (t: Throwable) {
                    NetworkResult.Error(t, response?.code)
                }
            })
        }
        return liveData
    }

    fun buildResetPassword(
        remoteUrlLoader: RemoteUrlLoader,
        email: String,
        appSchemeId: String,
        appBranding: String
    ): Request {
        return remoteUrlLoader.buildRequest(
            mutableMapOf<String, String>().apply {
                put("email", email)
                put("branding", appBranding)
                put("scheme", appSchemeId)
            }
        )
    }

    fun buildChangePassword(
        remoteUrlLoader: RemoteUrlLoader,
        token: String,
        newPassword: String
    ): Request {
        return remoteUrlLoader.buildRequest(
            mutableMapOf<String, String>().apply {
                put("token", token)
                put("newPassword", newPassword)
            }
        )
    }

    fun buildCheckPasswordStrength(
        remoteUrlLoader: RemoteUrlLoader,
        password: String
    ): Request {
        return remoteUrlLoader.buildRequest(
            mutableMapOf<String, String>().apply {
                put("password", password)
            }
        )
    }

    /**
     * bytes() reads the whole body into memory; JSON that does not match the class makes readValue
     * throw, and the caller's catch turns that into an Error.
     */
    internal fun parseDsAccountLoginRecoveryResponse(responseBody: ResponseBody): DsAccountLoginRecoveryResponse {
        val om = ObjectMapperFactory.getObjectMapper()
        return om.readValue(responseBody.bytes(), DsAccountLoginRecoveryResponse::class.java)
    }

    internal fun parseDsAccountLoginPasswordCheckResponse(responseBody: ResponseBody): DsAccountLoginPasswordCheckResponse {
        val om = ObjectMapperFactory.getObjectMapper()
        return om.readValue(responseBody.bytes(), DsAccountLoginPasswordCheckResponse::class.java)
    }

    internal fun parseDsAccountLoginPasswordRecoveryResponse(responseBody: ResponseBody): DsAccountLoginPasswordRecoveryResponse {
        val om = ObjectMapperFactory.getObjectMapper()
        return om.readValue(responseBody.bytes(), DsAccountLoginPasswordRecoveryResponse::class.java)
    }
}
