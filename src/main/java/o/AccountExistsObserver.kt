/*
 * Handles each emission of an email paired with the result of an account-existence check. A
 * success hides the progress bar, restores the button and then shows either the existing-account
 * or the new-account view for that email. An error logs the exception and restores the button
 * without choosing either view.
 */
package o

import com.prirero.android.activation.account.DsPrireRoAccountExistsResponse
import androidx.lifecycle.Observer
import com.prirero.android.models.result.NetworkResult
import shared.AccountLoginPresenterImpl

class AccountExistsObserver(private var presenter: AccountLoginPresenterImpl) : Observer<Pair<String, NetworkResult<DsPrireRoAccountExistsResponse>>> {
    override fun onChanged(value: Pair<String, NetworkResult<DsPrireRoAccountExistsResponse>>) {
        val (email, resource) = value
        when (resource) {
            is NetworkResult.Success -> {
                val accountExists = resource.data.exists

                presenter.view.hideProgressBar()
                presenter.view.showButton()

                if (accountExists) {
                    presenter.view.showExistingAccount(email)
                } else {
                    presenter.view.showNewAccount(email)
                }
            }
            is NetworkResult.Error -> {
                val exception = resource.exception
                Logger.logError(exception)

                presenter.view.hideProgressBar()
                presenter.view.showButton()
            }
            is NetworkResult.Loading -> {
                // Loading changes no view state, so the progress bar that the presenter showed
                // stays visible.
                Logger.debug("checking account exists...")
            }
        }
    }
}
