/*
 * Wraps account HTTP calls (invitation-token validation and revocation, sign-up, sign-in and an
 * account-exists check) as LiveData streams of NetworkResult. Each public call creates a
 * ResultLiveData and returns it at once, then launches a coroutine on ScopeHolder.scope that posts
 * Loading. On ioDispatcher it builds an OkHttp Request with the matching build helper, runs it
 * through RequestClient.execute and hands the Response to the inherited handleResponse together
 * with one of the parse functions at the bottom. The resulting Success or Error is posted after
 * the IO block, so observers see Loading and then one final value.
 */
package com.prirero.android.activation.account

import androidx.lifecycle.LiveData
import com.prirero.android.activation.data.DsPublicLoginExtraResponse
import com.prirero.android.activation.data.EmailPinRequestData
import com.prirero.android.dto.ServiceErrorInfo
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import common.BaseNetworkDataSource
import common.RequestClient
import common.ResultLiveData
import common.ScopeHolder
import common.withQuery
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * Both dispatchers go to BaseNetworkDataSource; of the two, only ioDispatcher is used directly
 * here, to run the blocking request and parsing.
 */
class AccountNetworkDataSource(
	uiDispatcher: CoroutineDispatcher = Dispatchers.Main,
	ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseNetworkDataSource(uiDispatcher, ioDispatcher), AccountDataSource{

	/**
	 * This is the one call that also passes a failure parser, so handleResponse may yield a token
	 * response, a ServiceErrorInfo or null, and the when below maps each case to a NetworkResult.
	 */
	override fun validateTokenInvitation(
		remoteUrlLoader: RequestClient,
		emailPinRequestData: EmailPinRequestData,
		pageIndex: Int
	): LiveData<out NetworkResult<DsInvitationTokenResponse>> {
		val returnedResponse = ResultLiveData<NetworkResult<DsInvitationTokenResponse>>()

		ScopeHolder.scope.launch {
			returnedResponse.update(NetworkResult.Loading)

			val callResult = withContext(ioDispatcher) {

				// Declared outside the try so the catch can still report an HTTP code. A parse
				// error on a returned 200 body gives code 200, while a throw while building or
				// executing the request leaves it null.
				var response: Response? = null
				// Using try catch makes sure we always return something...
				try {
					// Avoid blocking main thread...
					val request = buildValidateTokenInvitation(remoteUrlLoader, emailPinRequestData, pageIndex)

					response = RequestClient.execute(request)

					// Failed responses are parsed into a ServiceErrorInfo
					val data = handleResponse(response, ::parseDsInvitationTokenResponse, ::handleFailedTokenValidation)

					when (data) {

						is DsInvitationTokenResponse -> {
							NetworkResult.Success(data)
						}
						is ServiceErrorInfo -> {
							// The server's own error text and code are reported rather than the
							// HTTP status line.
							NetworkResult.Error(Exception(data.errorText), data.errorCode)
						}
						// Reached for example when handleFailedTokenValidation finds no body,
						// leaving the HTTP message and status as the only details.
						null -> {
							NetworkResult.Error(Exception(response.message), response.code)
						}
						else -> {
							NetworkResult.Error(Exception(response.message), response.code)
						}
					}


				} catch (exception: Throwable) {
					// Any Throwable, including a parse failure, becomes an Error value instead of
					// escaping the coroutine.
					NetworkResult.Error(exception, response?.code)
				}

			}

			// Runs after withContext returns, so the final value is posted from the launching
			// context rather than from ioDispatcher.
			returnedResponse.update(callResult)

		}

		return returnedResponse
	}



	/**
	 * Returns the same Loading-then-result stream as the other calls, parsing a success body into
	 * DsPublicLoginExtraResponse.
	 */
	override fun revokeTokenInvitation(remoteUrlLoader: RequestClient, token: String): LiveData<out NetworkResult<DsPublicLoginExtraResponse>> {
		val returnedResponse = ResultLiveData<NetworkResult<DsPublicLoginExtraResponse>>()

		ScopeHolder.scope.launch {
			returnedResponse.update(NetworkResult.Loading)

			val callResult = withContext(ioDispatcher) {

				var response: Response? = null
				// Using try catch makes sure we always return something...
				try {
					// Avoid blocking main thread...
					val request = buildRevokeTokenInvitation(remoteUrlLoader, token)

					response = RequestClient.execute(request)

					// No failure parser is given, so a non-success response is handled entirely by
					// handleResponse's own rules.
					val data = handleResponse(response, ::parseDsPublicLoginExtraResponse)

					NetworkResult.Success(data)

				} catch (exception: Throwable) {
					NetworkResult.Error(exception, response?.code)
				}

			}

			returnedResponse.update(callResult)

		}

		return returnedResponse
	}

	fun buildValidateTokenInvitation(
		remoteUrlLoader: RequestClient,
		emailPinRequestData: EmailPinRequestData,
		pageIndex: Int
	) : Request {
		// The values differ in type (String, Int, Map), so the map holds mixed values. The nested
		// form entry copies every key of formValues with its value, e.g. formValues {"city" to
		// "Oslo"} becomes "form" to {"city" to "Oslo"}, and values stay nullable.
		val params = mutableMapOf(
			"code" to emailPinRequestData.pinDigits,
			"token" to emailPinRequestData.temporaryPinToken,
			"page" to pageIndex,

			"form" to mutableMapOf(
				*emailPinRequestData.formValues.keys.map {
					it to emailPinRequestData.formValues[it]
				}.toTypedArray()

			)
		)

		// Encoding of params, method and URL are left to RequestClient.buildRequest.
		return remoteUrlLoader.buildRequest(params)
	}

	fun buildRevokeTokenInvitation(
		remoteUrlLoader: RequestClient,
		token: String
	) : Request {
		val params = mutableMapOf(
			"token" to token
		)

		return remoteUrlLoader.buildRequest(params)
	}

	/**
	 * Same flow as singIn, except the success body is parsed into DsAccountLoginSignUpResponse.
	 */
	override fun singUp(
		remoteUrlLoader: RequestClient,
		email: String,
		password: String,
		branding: String,
		scheme: String
	): LiveData<out NetworkResult<DsAccountLoginSignUpResponse>> {
		val returnedResponse = ResultLiveData<NetworkResult<DsAccountLoginSignUpResponse>>()

		ScopeHolder.scope.launch {
			returnedResponse.update(NetworkResult.Loading)

			val callResult = withContext(ioDispatcher) {

				var response: Response? = null

				// Using try catch makes sure we always return something...
				try {

					// Avoid blocking main thread...
					val request = buildSignUpRequest(
						remoteUrlLoader,
						email,
						password,
						branding,
						scheme
					)

					response = RequestClient.execute(request)

					// Whatever handleResponse returns is wrapped in Success with no type check,
					// unlike validateTokenInvitation.
					val result = NetworkResult.Success(handleResponse(response, ::parseDsAccountLoginSignUpResponse))

					result

				} catch (t: Throwable) {
					NetworkResult.Error(t, response?.code)
				}
			}

			returnedResponse.update(callResult)
		}

		return returnedResponse
	}


	fun buildSignUpRequest(
		remoteUrlLoader: RequestClient,
		email: String,
		password: String,
		branding: String,
		scheme: String
	) : Request {

		// Identical keys and values to buildSignInRequest, so the RequestClient passed in is what
		// decides which operation the request performs.
		val params = mutableMapOf(
			"email" to email,
			"password" to password,
			"branding" to branding,
			"scheme" to scheme
		)

		return remoteUrlLoader.buildRequest(params)
	}

	/**
	 * Sends the same parameters as singUp but parses a success body into
	 * DsInvitationTokenResponse.
	 */
	override fun singIn(
		remoteUrlLoader: RequestClient,
		email: String,
		password: String,
		branding: String,
		scheme: String
	): LiveData<out NetworkResult<DsInvitationTokenResponse>> {

		val returnedResponse = ResultLiveData<NetworkResult<DsInvitationTokenResponse>>()

		ScopeHolder.scope.launch {
			returnedResponse.update(NetworkResult.Loading)

			val callResult = withContext(ioDispatcher) {

				var response: Response? = null

				// Using try catch makes sure we always return something...
				try {

					// Avoid blocking main thread...
					val request = buildSignInRequest(
						remoteUrlLoader,
						email,
						password,
						branding,
						scheme
					)

					response = RequestClient.execute(request)

					val result = NetworkResult.Success(handleResponse(response, ::parseDsInvitationTokenResponse))

					result

				} catch (t: Throwable) {
					NetworkResult.Error(t, response?.code)
				}


			}

			returnedResponse.update(callResult)
		}

		return returnedResponse

	}


	fun buildSignInRequest(
		remoteUrlLoader: RequestClient,
		email: String,
		password: String,
		branding: String,
		scheme: String
	) : Request {

		val params = mutableMapOf(
			"email" to email,
			"password" to password,
			"branding" to branding,
			"scheme" to scheme
		)

		return remoteUrlLoader.buildRequest(params)
	}


	/**
	 * Follows the shared flow but uses the GET request from buildCheckExistsRequest rather than
	 * RequestClient.buildRequest.
	 */
	override fun checkExists(
		remoteUrlLoader: RequestClient,
		email: String,
		appSchemeId: String,
		appBranding: String
	): LiveData<out NetworkResult<DsPrireRoAccountExistsResponse>> {
		val returnedResponse = ResultLiveData<NetworkResult<DsPrireRoAccountExistsResponse>>()

		ScopeHolder.scope.launch {
			returnedResponse.update(NetworkResult.Loading)

			val callResult = withContext(ioDispatcher) {

				var response: Response? = null
				// Using try catch makes sure we always return something...
				try {
					// Avoid blocking main thread...
					val request = buildCheckExistsRequest(remoteUrlLoader, email, appSchemeId, appBranding)

					response = RequestClient.execute(request)

					val result = NetworkResult.Success(handleResponse(response,::parseDsPrireRoAccountExistsResponse))

					result

				} catch (t: Throwable) {
					NetworkResult.Error(t, response?.code)
				}


			}

			returnedResponse.update(callResult)
		}

		return returnedResponse

	}

	fun buildCheckExistsRequest(
		remoteUrlLoader: RequestClient,
		email: String,
		appSchemeId: String,
		appBranding: String
	) : Request {
		// The parameter names differ from the keys: appBranding is sent as branding and
		// appSchemeId as scheme.
		val query: Map<String, String> = mutableMapOf(
			"email" to email,
			"branding" to appBranding,
			"scheme" to appSchemeId
		)

		// Built directly as a GET carrying the values in the URL query, reusing the client's
		// baseUrl and headers instead of calling buildRequest.
		val request: Request = Request.Builder()
			.url(remoteUrlLoader.baseUrl.withQuery(query))
			.get()
			.headers(remoteUrlLoader.headers)
			.build()

		return request
	}

	/**
	 * Returns null when the failed response has no body; otherwise any exception from parsing the
	 * body propagates to the caller's catch.
	 */
	internal fun handleFailedTokenValidation(
		response: Response
		): ServiceErrorInfo? =
		response.body?.let {
			parseServiceErrorInfo(it)
		}

	/**
	 * Each parser reads the whole body with OkHttp's bytes(), which consumes it, so a given body
	 * can be parsed only once.
	 */
	internal fun parseDsPrireRoAccountExistsResponse(responseBody: ResponseBody) : DsPrireRoAccountExistsResponse =
		ObjectMapperFactory.getObjectMapper().readValue(responseBody.bytes(), DsPrireRoAccountExistsResponse::class.java)

	internal fun parseDsInvitationTokenResponse(responseBody: ResponseBody) : DsInvitationTokenResponse =
		ObjectMapperFactory.getObjectMapper().readValue(responseBody.bytes(), DsInvitationTokenResponse::class.java)

	internal fun parseDsAccountLoginSignUpResponse(responseBody: ResponseBody) : DsAccountLoginSignUpResponse =
		ObjectMapperFactory.getObjectMapper().readValue(responseBody.bytes(), DsAccountLoginSignUpResponse::class.java)

	internal fun parseDsPublicLoginExtraResponse(responseBody: ResponseBody) : DsPublicLoginExtraResponse =
		ObjectMapperFactory.getObjectMapper().readValue(responseBody.bytes(), DsPublicLoginExtraResponse::class.java)

	/**
	 * Private because only handleFailedTokenValidation uses it, to read an error body into
	 * ServiceErrorInfo.
	 */
	private fun parseServiceErrorInfo(responseBody: ResponseBody) : ServiceErrorInfo =
		ObjectMapperFactory.getObjectMapper().readValue(responseBody.bytes(), ServiceErrorInfo::class.java)


}
