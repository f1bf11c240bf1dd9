package core

import app.NetworkComponents
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Runs a built request on the app's one OkHttp client, the one the start hands to
 * NetworkComponents. Also reached as common/shared.RemoteUrlLoader and common.RequestClient.
 */
object RemoteUrlLoader {
    @JvmStatic
    fun getClient(): OkHttpClient = NetworkComponents.client

    @JvmStatic
    fun execute(request: Request): Response = getClient().newCall(request).execute()
}
