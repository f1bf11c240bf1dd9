package o

import com.prirero.android.models.ActivationInfo

class ActivationPresenter private constructor(
    internal val view: BrandingContract.View,
    landingModel: ActivationModel = ActivationModelProvider.provide()
) : BaseActivationPresenter(view, landingModel), BrandingContract.Presenter {

    private val activationType = findActivationType(ActivationInfo.Type.Sso.id)

    override fun onViewCreated() {
        // Any saved branding value is cleared each time the view is created.
        model.saveBrandingValue("")
        view.displayImage()

        view.displayBrandingInputHint(
            localize(
                "rebranding.rebranding_labels.rebrand_placeholder"
            )
        )
        view.displayBrandingDescription(
            localize(
                "rebranding.rebranding_labels.rebrand_subtitle"
            )
        )
        view.displayButtonText(
            localize(
                activationType.continueLabel
                    ?: "instantiation.continue_button_title"
            )
        )
        view.hideProgressBar()
        // Stays disabled until onBrandingInputChanged sees non-blank text.
        view.disableButton()
    }

    override fun onBrandingInputChanged(text: String) {
        // Whitespace-only input counts as empty.
        if (text.isBlank()) {
            view.disableButton()
        } else {
            view.enableButton()
        }
    }

    override fun onContinueClicked() {
        view.hideButton()
        view.showProgressBar()
        val input = view.getBrandingInputValue()
        model
                .validateBranding(
                        input,
                        ActivationCallback(
                                presenter = this,
                                value = input))
    }

    override fun onProceedRequested() {
        if (isReady()) {
            view.hideButton()
            view.showProgressBar()
            proceed()
        } else {
            handleNotReady()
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
        // A null message shows no toast, but the button and progress bar are still reset.
        message?.let {
            view.showToastMessage(it)
        }
        view.hideProgressBar()
        view.showButton()
        // Unlike completion, a failure leaves the button disabled.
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
        if (BaseActivationPresenter.activationStore.getActivationInfo().pages.size > 1) {
            view.showActivationListPageFragment()
        } else {
            // Expects at least one page. pages[0] throws on an empty list.
            val type = BaseActivationPresenter.activationStore.getActivationInfo().pages[0].type
            openPage(type, 0)
        }
    }
}
