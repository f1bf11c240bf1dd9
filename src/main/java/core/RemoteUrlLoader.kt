package core

import app.NetworkComponents
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * A JSON request client for [baseUrl]; its companion runs a built request on the app's one OkHttp
 * client, the one the start hands to NetworkComponents. Also reached as common/shared.RemoteUrlLoader
 * and common.RequestClient.
 */
class RemoteUrlLoader(baseUrl: String) : o.JsonRequestClient(baseUrl) {
    val baseUrl: String get() = url

    companion object {
        @JvmStatic
        fun getClient(): OkHttpClient = NetworkComponents.client

        @JvmStatic
        fun execute(request: Request): Response = getClient().newCall(request).execute()
    }
}
