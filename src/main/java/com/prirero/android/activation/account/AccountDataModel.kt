/*
 * Wraps each account operation in the injected data source. Every call builds a new
 * RemoteUrlLoader from the matching AccountApi URL and returns whatever the source returns, so
 * callers pass only the form values.
 */
package com.prirero.android.activation.account

import com.prirero.android.activation.data.EmailPinRequestData
import o.AccountApi
import common.RemoteUrlLoader

/**
 * Holds no state other than the source, so each call is independent.
 */
class AccountDataModel<T : AccountDataSource> (private val dataSource: T) {

    fun checkExists(email: String, appSchemeId: String, appBranding: String) =
        dataSource.checkExists(RemoteUrlLoader(AccountApi.existsUrl()), email, appSchemeId, appBranding)


    /**
     * The order here is branding then scheme, the reverse of checkExists; the source receives them
     * in the same order.
     */
    fun signIn(email: String, password: String, branding: String, scheme: String) =
        dataSource.singIn(RemoteUrlLoader(AccountApi.signInUrl()), email, password, branding, scheme)


    fun signUp(email: String, password: String, branding: String, scheme: String) =
        dataSource.singUp(RemoteUrlLoader(AccountApi.signUpUrl()), email, password, branding, scheme)

    fun revokeTokenInvitation(token: String) =
        dataSource.revokeTokenInvitation(RemoteUrlLoader(AccountApi.revokeInvitationsUrl()), token)

    fun validateTokenInvitation(emailPinRequestData: EmailPinRequestData, pageIndex: Int) =
        dataSource.validateTokenInvitation(RemoteUrlLoader(AccountApi.validateInvitationsUrl()), emailPinRequestData, pageIndex)

}
