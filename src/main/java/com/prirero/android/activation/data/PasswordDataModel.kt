package com.prirero.android.activation.data

import androidx.lifecycle.LiveData
import com.prirero.android.models.result.NetworkResult
import o.AccountApi
import shared.RemoteUrlLoader

/**
 * Generic over the data source so any PasswordDataSource can be plugged in; this model only picks
 * the endpoint and delegates the request.
 */
class PasswordDataModel<T : PasswordDataSource>(private val dataSource: T) {

    /**
     *  Call backend to reset account password
     *  @param email the account email
     *  @param appSchemeId the app scheme identifier
     *  @param appBranding the app branding
     */
    fun resetPassword(
        email: String,
        appSchemeId: String,
        appBranding: String
    ): LiveData<out NetworkResult<DsAccountLoginPasswordRecoveryResponse>> {
        // The URL is looked up on each call and wrapped in a new RemoteUrlLoader, so no loader is
        // shared between requests.
        val apiUrl = AccountApi.resetPasswordUrl()
        return dataSource.resetPassword(RemoteUrlLoader(apiUrl), email, appSchemeId, appBranding)
    }

    /**
     * Change user password
     * @param token the activation token
     * @param newPassword the password to set
     */
    fun changePassword(
        token: String,
        newPassword: String
    ): LiveData<out NetworkResult<DsAccountLoginRecoveryResponse>> =
        dataSource.changePassword(RemoteUrlLoader(AccountApi.changePasswordUrl()), token, newPassword)

    /**
     *  Check user password strength
     *  @param password the password to check
     */
    fun checkPasswordStrength(
        password: String
    ): LiveData<out NetworkResult<DsAccountLoginPasswordCheckResponse>> {
        // Same pattern as resetPassword: a fresh loader for the strength endpoint on every check.
        val apiUrl = AccountApi.checkPasswordUrl()
        return dataSource.checkPasswordStrength(RemoteUrlLoader(apiUrl), password)
    }

}
