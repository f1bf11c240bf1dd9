/*
 * Relays each state of a third-party activation request to ThirdPartyLoginPresenter. Success
 * passes the invitation response, with the endpoint and field values that were sent, to the
 * presenter. Errors are logged and reported with their HTTP code, and loading tells the presenter
 * to show progress.
 */
package app

import androidx.lifecycle.Observer
import com.prirero.android.activation.data.TplInvitationResponse
import com.prirero.android.models.result.NetworkResult

internal class ActivationObserver(
    private val presenter: ThirdPartyLoginPresenter,
    private val endpoint: String,
    private val fields: Map<String, String>
) : Observer<Any?> {

    /**
     * Any other value, including null, matches no branch and is ignored.
     */
    override fun onChanged(t: Any?) {
        when (t) {
            is NetworkResult.Success<*> -> {
                presenter.onTPLInvitationLoadSuccess(t.data as TplInvitationResponse, endpoint, fields)
            }

            is NetworkResult.Error -> {
                AppLog.error("thirdParty activation failed with: ${t.exception}")
                presenter.onActivationFail(t.httpCode)
            }

            is NetworkResult.Loading -> {
                AppLog.debug("loading thirdParty activation...")
                presenter.onActivationStart()
            }
        }
    }
}
