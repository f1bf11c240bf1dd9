/*
 * Declares the backend password calls (reset, change, strength check); each takes a
 * RemoteUrlLoader for its endpoint and returns LiveData holding a NetworkResult of the matching
 * response type.
 */
package com.prirero.android.activation.data

import androidx.lifecycle.LiveData
import com.prirero.android.models.result.NetworkResult
import shared.RemoteUrlLoader

interface PasswordDataSource {
    fun resetPassword(
        remoteUrlLoader: RemoteUrlLoader,
        email: String,
        appSchemeId: String,
        appBranding: String
    ): LiveData<out NetworkResult<DsAccountLoginPasswordRecoveryResponse>>

    /**
     * PasswordDataModel passes the activation token here together with a loader built from
     * AccountApi.changePasswordUrl().
     */
    fun changePassword(
        remoteUrlLoader: RemoteUrlLoader,
        token: String,
        newPassword: String
    ): LiveData<out NetworkResult<DsAccountLoginRecoveryResponse>>

    fun checkPasswordStrength(
        remoteUrlLoader: RemoteUrlLoader,
        password: String
    ): LiveData<out NetworkResult<DsAccountLoginPasswordCheckResponse>>
}
