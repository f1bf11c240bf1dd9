package o

class ActivationCallback internal constructor(
        private val presenter: ActivationPresenter,
        private val value: String
) : ActivationModel.ValidationCallback {

    override fun onValid() {
        // Saved before onBrandingValidated, so later steps read the validated value.
        presenter.model.saveBrandingValue(value)
        presenter.onBrandingValidated()
    }

    override fun onInvalid() {
        presenter.view.hideProgressBar()
        // The button is shown again, but its enabled state is left unchanged.
        presenter.view.showButton()
        presenter.view.showToastMessage(
                presenter.translator()
                        .translate(
                                "rebranding.brand_error_text"
                        )
        )
    }
}
