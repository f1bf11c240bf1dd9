/*
 * Builds the public-app activation flow as chained LiveData. Activation info is loaded first; on
 * success, and only if public-app activation is allowed, a second request is chained. Its returned
 * code goes into activationCode and ACTIVATE is published. Failures publish FAILED, and every
 * branch returns the same shared state LiveData, so observers follow one stream while the upstream
 * source changes underneath.
 */
package com.prirero.android.activation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import com.prirero.android.activation.data.ActivationDataModel
import com.prirero.android.models.result.NetworkResult
import common.ActivationInjector
import common.AppLogger
import common.NetworkStatus

/**
 * Enables activation in Public App
 */
class ActivationViewModel : ViewModel() {

    private val activationDataModel: Lazy<ActivationDataModel> = lazy {
        ActivationInjector.provideActivationDataModel()
    }

    private val publicAppActivationState: Lazy<MutableLiveData<ActivationState>> = lazy {
        MutableLiveData<ActivationState>()
    }

    /**
     * Built once, on first access, so the online check runs only then and later observers reuse
     * that choice.
     */
    val activationResult: Lazy<LiveData<ActivationState>> = lazy {
        // Activation info comes from the server when online, from local data otherwise
        (if (NetworkStatus.isOnline()) {
            activationDataModel.value.loadActivationInfoOnline()
        } else {
            activationDataModel.value.loadActivationInfoOffline()
        }).switchMap { networkInfo ->
            when (networkInfo) {
                is NetworkResult.Success -> {
                    // The flag is read once when the info succeeds. If it is false, FAILED is
                    // published without a second request.
                    if (activationDataModel.value.canActivateWithPublicApp.value) {
                        activationDataModel.value.activateViaPublicApp()
                            .switchMap { result ->
                                when (result) {
                                    is NetworkResult.Success -> {
                                        // The code is set before ACTIVATE, so an observer reacting
                                        // to ACTIVATE can already read activationCode.
                                        activationCodeSource.value.value = result.data
                                        publicAppActivationState.value.value = ActivationState.ACTIVATE
                                    }

                                    is NetworkResult.Error -> {
                                        publicAppActivationState.value.value = ActivationState.FAILED
                                        AppLogger.logError(result.exception)
                                    }

                                    // Loading leaves the state as it was; the unchanged LiveData
                                    // is still returned below.
                                    NetworkResult.Loading -> AppLogger.logInfo("loading activation code...")
                                }
                                publicAppActivationState.value
                            }
                    } else {
                        publicAppActivationState.value.value = ActivationState.FAILED
                        publicAppActivationState.value
                    }
                }

                is NetworkResult.Error -> {
                    publicAppActivationState.value.value = ActivationState.FAILED
                    AppLogger.logError(networkInfo.exception)
                    publicAppActivationState.value
                }

                NetworkResult.Loading -> {
                    AppLogger.logInfo("loading activation info...")
                    publicAppActivationState.value
                }
            }
        }
    }

    private val activationCodeSource: Lazy<MutableLiveData<String>> = lazy {
        MutableLiveData<String>()
    }

    /**
     * Forces creation of the backing source during construction. It must be declared after
     * activationCodeSource, because initializers run top-down.
     */
    val activationCode: LiveData<String> = activationCodeSource.value

    enum class ActivationState {
        ACTIVATE,
        ALREADY_ACTIVATED,
        FAILED
    }
}
