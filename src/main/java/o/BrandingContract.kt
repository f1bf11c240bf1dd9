package o

import shared.ActivationPageContract

/** The universal login page: the brand to activate with, checked before the activation pages. */
interface BrandingContract {

    interface View : ActivationPageContract.ActivationPageView {
        fun displayImage()
        fun displayBrandingInputHint(text: String)
        fun displayBrandingDescription(text: String)
        fun getBrandingInputValue(): String
    }

    interface Presenter {
        fun onViewCreated()
        fun onBrandingInputChanged(text: String)
        fun onContinueClicked()
        fun onProceedRequested()
        fun onActivationCancelled()
        fun onActivationCompleted()
        fun onActivationFailed(message: String?)
        fun onActivationConfirmed()
    }
}
