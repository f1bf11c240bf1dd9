/*
 * Receives the outcome of validating a branding value: on success it saves that value and lets the
 * presenter move on, and on failure it brings back the button and shows a localized error toast.
 */
package o

import com.prirero.android.activation.data.ActivationDataModel

class ActivationCallback internal constructor(
        private val presenter: ActivationPresenter,
        private val value: String
) : ActivationDataModel.ValidationCallback {

    override fun onValid() {
        // Saved before onActivationConfirmed, so later steps read the validated value.
        presenter.model.saveBrandingValue(value)
        presenter.onActivationConfirmed()
    }

    override fun onInvalid() {
        presenter.view.hideProgressBar()
        presenter.view.showButton()
        presenter.view.showToastMessage(
                presenter.getText(
                                "rebranding.brand_error_text"
                        ).orEmpty()
        )
    }
}
