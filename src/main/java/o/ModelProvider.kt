/*
 * Holds one process-wide instance each of the activation, password and account data models. Each
 * model is built on the first call to its getter, with its data source constructed alongside it.
 * The getters are static for Java callers.
 */
package o

import com.prirero.android.activation.account.AccountDataModel
import com.prirero.android.activation.account.AccountDataSource
import com.prirero.android.activation.account.AccountNetworkDataSource
import com.prirero.android.activation.data.ActivationDataModel
import com.prirero.android.activation.data.PasswordDataModel
import com.prirero.android.activation.data.PasswordNetworkDataSource

object ModelProvider {

    /**
     * by lazy is synchronized by default, so concurrent first calls still share one instance.
     */
    private val activationModel by lazy {
        ActivationDataModel(
            TplInvitationClient()
        )
    }

    private val passwordModel by lazy {
        PasswordDataModel(
            PasswordNetworkDataSource()
        )
    }

    private val accountModel by lazy {
        AccountDataModel<AccountDataSource>(
            AccountNetworkDataSource()
        )
    }

    @JvmStatic
    fun getActivationDataModel() = activationModel

    @JvmStatic
    fun getPasswordDataModel() = passwordModel

    @JvmStatic
    fun getAccountDataModel() = accountModel
}
