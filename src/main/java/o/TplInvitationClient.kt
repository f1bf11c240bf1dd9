/*
 * Turns an invitation lookup into a cold flow that POSTs the body as JSON and decodes the reply
 * into a TplInvitationResponse. getTplInvitation passes sendRequest a parser, and sendRequest
 * builds the headers and query before anything is emitted. Each collection emits Loading, runs the
 * call on ioDispatcher, then emits one Success or Error. handleResponse sits between the raw
 * response and the parser.
 */
package o

import com.prirero.android.activation.data.TplInvitationResponse
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import common.ActivationDataSource
import common.IpAddressProvider
import common.RequestConfig
import common.ServerConfig
import common.withQuery
import core.RemoteUrlLoader
import core.SchemeConfig
import java.net.URI
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody

class TplInvitationClient : BaseClient(), ActivationDataSource {

    override fun getTplInvitation(
        url: String,
        branding: String,
        body: Map<String, Any>
    ): Flow<NetworkResult<TplInvitationResponse>> =
        sendRequest(url, branding, body, ::parseTplInvitationResponse)

    /**
     * POSTs [body] as JSON to [url] with the client headers and a `localip` query parameter,
     * emitting Loading first and then either Success or Error.
     */
    private fun <T> sendRequest(
        url: String,
        branding: String,
        body: Map<String, Any>,
        parser: (ResponseBody) -> T
    ): Flow<NetworkResult<T>> = flow {
        val headers = LinkedHashMap<String, String>()
        headers["Accept"] = "application/json"
        headers["Content-Type"] = "application/json"
        headers["branding"] = branding
        headers["scheme"] = SchemeConfig.scheme()
        // Only the language code of the default locale is sent, without any region part.
        val language: String = Locale.getDefault().language
        headers["language"] = language
        headers["deviceId"] = DeviceIdProvider.deviceId()
        val config = RequestConfig(buildUrl(url), headers)

        val query = LinkedHashMap<String, String>()
        // The local IP is read again on each collection, before Loading is emitted.
        val localIp: String = IpAddressProvider.getIpAddress()
        query["localip"] = localIp

        emit(NetworkResult.Loading)

        // The request runs on the IO dispatcher; its result is emitted in the collector's context.
        emit(withContext(ioDispatcher) {
            // Declared outside try so the catch can report the HTTP code when handleResponse or
            // the parser fails after a response arrived; it stays null when execute itself throws.
            var response: Response? = null
            try {
                val requestBody = RequestBody.create(
                    config.mediaType,
                    ObjectMapperFactory.getObjectMapper().writeValueAsBytes(body)
                )
                val request = Request.Builder()
                    .url(config.url.withQuery(query))
                    .post(requestBody)
                    .headers(config.headers)
                    .build()
                response = RemoteUrlLoader.getClient().newCall(request).execute()
                NetworkResult.Success(handleResponse(response, parser))
            } catch (e: Throwable) {
                // Catching Throwable turns any serialization, network or parsing failure into an
                // Error value rather than an exception for the collector.
                NetworkResult.Error(e, response?.code)
            }
        })
    }

    private fun parseTplInvitationResponse(body: ResponseBody): TplInvitationResponse {
        return ObjectMapperFactory.getObjectMapper().readValue(body.byteStream(), TplInvitationResponse::class.java)
    }

    /**
     * Prefixes [path] with the API base URL unless it already starts with
     * http:// or https://, then normalizes the result.
     */
    private fun buildUrl(path: String): String {
        val url = if (!path.startsWith("http://") && !path.startsWith("https://")) {
            "${ServerConfig.getBaseUrl()}$path"
        } else {
            path
        }
        // Dot segments are collapsed, so base plus "a/../b" becomes base plus "b".
        return URI(url).normalize().toString()
    }

    private companion object
}
