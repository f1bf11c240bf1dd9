package common

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.Injection
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.domain.db.dto.DBAccount
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Revokes an account's invitation token on the server (POST tokens/invitations/revoke {token}) while
 * its owner's lifecycle lasts, and tells the callback the outcome (the HTTP code on an error).
 */
class RevokeAccountsPresenter(private val owner: LifecycleOwner) : AccountRevocation.AccountListener {

    override fun onAccountSelected(account: DBAccount, callback: AccountRevocation.RevokeCallback) {
        owner.lifecycleScope.launch {
            val code = withContext(Dispatchers.IO) {
                try {
                    val body = ObjectMapper().writeValueAsString(mapOf("token" to account.token))
                    val request = Request.Builder()
                        .url(ServerConfig.getBaseUrl() + "tokens/invitations/revoke")
                        .post(body.toRequestBody("application/json".toMediaType()))
                        .build()
                    Injection.okHttpClient.newCall(request).execute().use { it.code }
                } catch (e: Exception) {
                    Logger.logError(e)
                    null
                }
            }
            if (code == 200) callback.onRevokeSuccess() else callback.onRevokeError(code)
        }
    }
}
