/*
 * Drives the rebranding screen. loadLabels fills the title and subtitle from the label provider.
 * submitBrand locks the view and asks the account service for the brand. On success the brand is
 * applied and the view is closed; on failure the view is unlocked and an error toast is shown.
 */
package common

internal class RebrandingPresenter @JvmOverloads constructor(private val view: RebrandingContract.View,
  private val double: AccountService = ServiceLocator.accountService()) :
    RebrandingContract.Presenter {
  private val labels: LabelProvider = ServiceLocator.labelProvider()

  override fun loadLabels() {
    view.setTitle(labels.label("rebranding.rebranding_labels.rebrand_title"))
    view.setSubtitle(labels.label("rebranding.rebranding_labels.rebrand_subtitle"))
  }

  override fun submitBrand(email: String,
    listener: RebrandingContract.View.Callback,
  ) {
    view.run {
      hideInputText()
      showProgressBar()
      disableButtons()
    }

    double.requestBrand(email,
            object : AccountService.Callback {
              override fun onSuccess() {
                double.applyBrand(email)
                view.closeView()
              }

              override fun onFailure() {
                view.run {
                  hideProgressBar()
                  showInputText()
                  enableButtons()
                }

                view.showToastMessage(labels.label("rebranding.brand_error_text"))
              }
            })
  }

  override fun onCloseClicked() {
    view.closeView()
  }

  companion object
}
