/*
 * Holds what the activation screens need: a load, online or offline, sets the shared
 * activationInfo field, which decides whether public-app activation is offered and supplies the
 * URL used to request a public-app code. The branding value and the public-app code are kept in
 * the given preferences. Results reach callers as LiveData that emits NetworkResult values.
 */
package com.prirero.android.activation.data

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import common.ActivationDataSource
import common.ActivationInfoSource
import common.ActivationRepository
import common.PublicAppCodeResponse
import common.TplInvitationMapper
import common.TplInvitationRequest
import common.getDefaultRepository
import common.getEncryptedPrefs
import o.MainApplication

/**
 * Only dataSource must be passed; the preferences and repository fall back to the defaults shown.
 */
class ActivationDataModel constructor(
    private val dataSource: ActivationDataSource,
    private val pref: SharedPreferences = getEncryptedPrefs(SHARED_PREF_NAME),
    private val repository: ActivationRepository = getDefaultRepository()
) {
    companion object {
        /**
         * Once a non-empty code is stored under this key, activateViaPublicApp returns it without
         * a network call.
         */
        const val PUBLIC_APP_CODE_KEY = "ActivationDataModel::publicAppCode"

        const val SHARED_PREF_NAME = "ActivationDataModel.class"

        const val BRANDING_VALUE_KEY = "ActivationDataModel::brandingValue"
    }

    /** The universal login page's answer for a brand. */
    interface ValidationCallback {
        fun onValid()
        fun onInvalid()
    }

    /**
     * No request for a brand's validation is named: a brand is valid when it resolves where the app reads
     * its brand (MainApplication.getBrandingName, the branding that the activation pages send).
     */
    fun validateBranding(value: String, callback: ValidationCallback) =
        if (value == MainApplication.instance.brandingName) callback.onValid() else callback.onInvalid()

    /** The brand that the universal login page validated ("" for none): the activation pages use it (ActivationRouter). */
    val brandingValue: String get() = pref.getString(BRANDING_VALUE_KEY, null).orEmpty()

    /**
     * With commit = true the write finishes before the call returns, blocking the calling thread
     * until then.
     */
    fun saveBrandingValue(value: String) = pref.edit(commit = true) { putString(BRANDING_VALUE_KEY, value) }

    /**
     * Set only by the two load methods; canActivateWithPublicApp and activateViaPublicApp read it.
     */
    private lateinit var activationInfo : ActivationInfo

    /**
     * tells whether activation can be tried with the public app
     */
    val canActivateWithPublicApp: Lazy<Boolean> = object : Lazy<Boolean> {
        // Recomputed on every read, so it follows the latest load: universalAppMode false,
        // publicApp true and a non-null URL give true; any other mix, or no load yet, gives false.
        override val value: Boolean
            get() = if (::activationInfo.isInitialized) {
                !(activationInfo.universalAppMode)
                        && activationInfo.publicApp && activationInfo.publicAppUrl != null
            } else {
                false
            }

        // Always true, so callers that check isInitialized still read value.
        override fun isInitialized(): Boolean = true
    }

    fun activateViaPublicApp(): LiveData<NetworkResult<String>>   = liveData {
        // A null or empty cached code falls through to the request.
        val cachedCode = checkPublicAppCode()
        if (!cachedCode.isNullOrEmpty()) {
            emit(NetworkResult.Success(cachedCode))
            return@liveData
        }

        // activationInfo must have been set by a load first, because reading an unset lateinit
        // property throws.
        val result = repository.getPublicAppCode(activationInfo.publicAppUrl)
        if (result is NetworkResult.Success<*>) {
            val response = (result.data as PublicAppCodeResponse)
            // The code is stored before it is emitted, so later calls reuse it.
            pref.edit(commit = true) {
                putString(PUBLIC_APP_CODE_KEY, response.code)
            }
            emit(NetworkResult.Success(response.code))
        }

        // The exception and HTTP code are wrapped again; a result that is neither Success nor
        // Error emits nothing.
        if (result is NetworkResult.Error) {
            emit(NetworkResult.Error(result.exception, result.httpCode))
        }
    }

    fun activateViaThirdPartyLogin(endpoint:String, branding:String, params:Map<String, String>):LiveData<NetworkResult<TplInvitationResponse>> {
        val mapper = TplInvitationMapper(dataSource)
        // The request object is the LiveData block, so it runs once the LiveData becomes active.
        return liveData(
            block = TplInvitationRequest(dataSource, endpoint, branding, params, mapper)
        )
    }

    fun loadActivationInfoOnline(): LiveData<NetworkResult<ActivationInfo>> = liveData {
        withContext(Dispatchers.IO) {
            // The field is set on the IO dispatcher, and the emitted value is the same object that
            // later checks read.
            activationInfo = ActivationInfoSource.loadOnline()
            emit(NetworkResult.Success(activationInfo))
        }
    }

    fun loadActivationInfoOffline(): LiveData<NetworkResult<ActivationInfo>> = liveData {
        withContext(Dispatchers.IO) {
            activationInfo = ActivationInfoSource.loadOffline()
            emit(NetworkResult.Success(activationInfo))
        }
    }

    private fun checkPublicAppCode() =
        pref.getString(PUBLIC_APP_CODE_KEY, null)

}
