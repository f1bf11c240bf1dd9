package common

import androidx.lifecycle.LifecycleOwner
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.models.result.NetworkResult
import o.ModelProvider

/**
 * Revokes an account's invitation token on the server while its owner's lifecycle lasts, through the
 * account data model (AccountApi.revokeInvitationsUrl), as the first commit's o/InvitationTokenRevoker
 * does, and tells the callback the outcome (the HTTP code on an error).
 */
class RevokeAccountsPresenter(private val owner: LifecycleOwner) : AccountRevocation.AccountListener {

    override fun onAccountSelected(account: DBAccount, callback: AccountRevocation.RevokeCallback) {
        ModelProvider.getAccountDataModel().revokeTokenInvitation(account.token ?: "")
            .observe(owner) { data ->
                when (data) {
                    is NetworkResult.Success -> callback.onRevokeSuccess()
                    is NetworkResult.Error -> {
                        Logger.error(data.exception)
                        callback.onRevokeError(data.httpCode)
                    }
                    is NetworkResult.Loading -> Logger.debug("revoking invitation token...")
                }
            }
    }
}
