/*
 * Revokes an account's invitation token when an account is chosen and reports the outcome to that
 * call's callback, observing the result for as long as the given lifecycle owner allows.
 */
package o

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import com.prirero.android.activation.data.DsPublicLoginExtraResponse
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.models.result.NetworkResult
import common.AccountRevocation

class InvitationTokenRevoker(
    private val lifecycleOwner: LifecycleOwner,
) :
    AccountRevocation.AccountListener {

    /**
     * One observer, created on first use, serves every revocation; each result arrives paired with
     * the callback of the call that started it, so results never reach another call's callback.
     */
    private val observer: Observer<Pair<AccountRevocation.RevokeCallback?, NetworkResult<DsPublicLoginExtraResponse>>> by lazy {
        Observer { p ->
            when (val data = p.second) {
                is NetworkResult.Success -> p.first?.onRevokeSuccess()
                is NetworkResult.Error -> {
                    // A null callback means the error is only logged.
                    Logger.error(data.exception)
                    p.first?.onRevokeError(data.httpCode)
                }
                is NetworkResult.Loading -> Logger.debug(
                    "revoking invitation token..."
                )
            }
        }
    }

    override fun onAccountSelected(
        account: DBAccount,
        callback: AccountRevocation.RevokeCallback,
    ) {
        // An account without a token sends an empty string.
        ModelProvider.getAccountDataModel().revokeTokenInvitation(account.token ?: "").map {
            Pair(callback, it)
        }.observe(lifecycleOwner, observer)
    }
}
