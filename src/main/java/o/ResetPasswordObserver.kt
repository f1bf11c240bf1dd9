/*
 * Turns each NetworkResult of a password change into view updates through the presenter it was
 * built with. A Success with ok true hides the progress bar, restores the button and opens account
 * login, while a not-ok Success and an Error both end in the presenter's showRecoveryError.
 */
package o

import androidx.lifecycle.Observer
import com.prirero.android.activation.data.DsAccountLoginRecoveryResponse
import com.prirero.android.models.result.NetworkResult

internal class ResetPasswordObserver(
    private val presenter: ResetPasswordPresenter) :
    Observer<NetworkResult<DsAccountLoginRecoveryResponse>> {

    override fun onChanged(result: NetworkResult<DsAccountLoginRecoveryResponse>) {
        when (result) {
            is NetworkResult.Success -> {
                if (result.data.ok) {
                    presenter.view.hideProgressBar()
                    presenter.view.showButton()
                    presenter.view.showAccountLoginFragment()
                } else {
                    presenter.showRecoveryError()
                }
            }
            is NetworkResult.Error -> {
                Logger.error(result.exception)
                presenter.showRecoveryError()
            }
            is NetworkResult.Loading -> {
                // Loading only logs, because onSubmit has already shown the progress bar.
                Logger.debug("changing password...")
            }
        }
    }
}
