/*
 * Declares the remote account calls a data source must provide: existence check, sign-in, sign-up,
 * invitation revocation and invitation validation. Each call takes the RemoteUrlLoader that
 * AccountDataModel builds as its first argument. Each returns LiveData of a NetworkResult, so
 * callers observe the outcome instead of receiving it directly.
 */
package com.prirero.android.activation.account

import androidx.lifecycle.LiveData
import com.prirero.android.activation.data.DsPublicLoginExtraResponse
import com.prirero.android.activation.data.EmailPinRequestData
import com.prirero.android.models.result.NetworkResult
import common.RemoteUrlLoader

interface AccountDataSource {

    /**
     * The out projection lets an implementation return LiveData typed to any subtype of the
     * declared NetworkResult.
     */
    fun checkExists(remoteUrlLoader: RemoteUrlLoader, email: String, appSchemeId: String, appBranding: String): LiveData<out NetworkResult<DsPrireRoAccountExistsResponse>>

    fun singIn(remoteUrlLoader: RemoteUrlLoader, email: String, password: String, branding: String, scheme: String): LiveData<out NetworkResult<DsInvitationTokenResponse>>

    fun singUp(remoteUrlLoader: RemoteUrlLoader, email: String, password: String, branding: String, scheme: String): LiveData<out NetworkResult<DsAccountLoginSignUpResponse>>

    fun revokeTokenInvitation(remoteUrlLoader: RemoteUrlLoader, token: String): LiveData<out NetworkResult<DsPublicLoginExtraResponse>>

    fun validateTokenInvitation(remoteUrlLoader: RemoteUrlLoader, emailPinRequestData: EmailPinRequestData, pageIndex: Int): LiveData<out NetworkResult<DsInvitationTokenResponse>>
}
