package o

import app.ApiService
import app.Injection
import com.prirero.android.activation.data.TplInvitationResponse
import common.ActivationDataSource
import retrofit2.Response

/** The third-party login through the app's API service, with the app's branding as a header. */
class DefaultActivationDataSource : ActivationDataSource {
    override suspend fun requestTplInvitation(endpoint: String, branding: String, params: Map<String, String>): Response<TplInvitationResponse> =
        Injection.retrofit.create(ApiService::class.java).postTplInvitationResponse(endpoint, params, mapOf("branding" to branding))
}
