package o

import com.prirero.android.models.ActivationInfo

/**
 * Presenter responsible for displaying the list of activation methods.
 */
class ActivationListPresenter (@JvmField var activationListView: ActivationListContract.View, tracker: QuotaStorage = QuotaStorageProvider.getDefault())
        : ActivationBasePresenter(activationListView, tracker), ActivationListContract.Presenter {

    override fun populateView() {

        // One button per page. The index is passed along so the view can map a selection back to
        // its page.
        ActivationBasePresenter.ActivationState.getActivationInfo().pages.forEachIndexed { index, activation ->

            val labelText = if (!activation.activationButtonTitle.isNullOrBlank()) {
                LocalizedText.resolve(activation.activationButtonTitle)
            } else {
                when (activation.type) {
                    ActivationInfo.Type.AccountLogin.id ->
                        getLocalizer().getString("activation.account_login_screen.activation_button_title")
                    ActivationInfo.Type.Standard.id ->
                        getLocalizer().getString("activation.email_login_screen.activation_button_title")
                    ActivationInfo.Type.ThirdPartyLogin.id ->
                        getLocalizer().getString("activation.tpl_login_screen.activation_button_title")
                    ActivationInfo.Type.Sso.id ->
                        getLocalizer().getString("activation.sso_login_screen.activation_button_title")
                    ActivationInfo.Type.StandardPlus.id ->
                        getLocalizer().getString("activation.event_login_screen.activation_button_title")
                    else -> "NO SUCH ACTIVATION LABEL"
                }
            }

            activationListView.addButton(labelText, activation.type, index)

        }

        // Title and description come from the first page only, so an empty pages list throws here.
        // A null title falls back to the default localization key.
        activationListView.displayTitleText(
            localize(ActivationBasePresenter.ActivationState.getActivationInfo().pages[0].activationListTitle
                ?: "activation.activation_list_screen.activation_list_title")
        )

        activationListView.displayDescriptionText(
            localize(ActivationBasePresenter.ActivationState.getActivationInfo().pages[0].text)
        )
    }


    override fun onActivationSelected(identifier: String, activationId: Int) {
        selectActivation(identifier, activationId)
    }
}
