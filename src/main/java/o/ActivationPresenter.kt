/*
 * Drives a branding input page: the view reports text changes and clicks, the data model validates
 * the entered value, and ActivationCallback reports the result back. Activation outcomes from the
 * base presenter reset the progress bar and button. Both the confirmed and the completed paths end
 * in showNextPage, which reads the loaded activation info.
 */
package o

import com.prirero.android.activation.data.ActivationDataModel
import com.prirero.android.models.ActivationInfo
import shared.ActivationPagePresenterImpl

class ActivationPresenter(
    internal val view: BrandingContract.View,
    internal val model: ActivationDataModel = ModelProvider.getActivationDataModel()
) : ActivationPagePresenterImpl(view), BrandingContract.Presenter {

    /**
     * Button text comes from this SSO type's continueLabel key, falling back to a generic continue
     * key when that label is null.
     */
    private val activationType = getActivationType(ActivationInfo.Type.Sso.id)

    override fun onViewCreated() {
        // Stores an empty branding value every time the view is created, before any new input is
        // validated.
        model.saveBrandingValue("")
        view.displayImage()

        view.displayBrandingInputHint(
            getText(
                "rebranding.rebranding_labels.rebrand_placeholder"
            ).orEmpty()
        )
        view.displayBrandingDescription(
            getText(
                "rebranding.rebranding_labels.rebrand_subtitle"
            ).orEmpty()
        )
        view.displayButtonText(
            getText(
                activationType.continueLabel
                    ?: "instantiation.continue_button_title"
            ).orEmpty()
        )
        view.hideProgressBar()
        view.disableButton()
    }

    override fun onBrandingInputChanged(text: String) {
        // Whitespace-only input such as "  " counts as blank and keeps the button disabled.
        if (text.isBlank()) {
            view.disableButton()
        } else {
            view.enableButton()
        }
    }

    override fun onContinueClicked() {
        view.hideButton()
        view.showProgressBar()
        // The same string goes to the validator and to the callback, so the saved value is exactly
        // the one that was checked.
        val input = view.getBrandingInputValue()
        model
                .validateBranding(
                        input,
                        ActivationCallback(
                                presenter = this,
                                value = input))
    }

    override fun onProceedRequested() {
        if (isActivationInfoInitialized()) {
            view.hideButton()
            view.showProgressBar()
            showNextPage()
        } else {
            // Without loaded activation info there is nothing to navigate to yet, so it is loaded
            // first.
            loadActivationInfo()
        }
    }

    override fun onActivationCancelled() {
        view.hideProgressBar()
        view.showButton()
        view.disableButton()
    }

    override fun onActivationCompleted() {
        view.hideProgressBar()
        view.showButton()
        view.enableButton()
        showNextPage()
    }

    override fun onActivationFailed(message: String?) {
        message?.let {
            view.showToastMessage(it)
        }
        view.hideProgressBar()
        view.showButton()
        view.disableButton()
    }

    override fun onActivationConfirmed() {
        view.hideProgressBar()
        view.showButton()
        view.enableButton()
        showNextPage()
    }

    // Several pages go to the page list, a single one is opened directly
    private fun showNextPage() {
        // With more than one page the list is shown; otherwise the first page opens at index 0.
        if (activationInfo.pages.size > 1) {
            view.showActivationListPageFragment()
        } else {
            val type = activationInfo.pages[0].type
            showActivationScreen(type, 0)
        }
    }
}
