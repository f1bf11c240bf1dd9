/*
 * Fills an activation list view from the inherited activationInfo. It adds one button per page,
 * labelled by the page's own button title or by a text key chosen by page type. It then sets the
 * list title and description from the first page. Selecting a button hands its identifier and id
 * unchanged to the inherited showActivationScreen.
 */
package o

import com.prirero.android.models.ActivationInfo
import shared.ActivationPagePresenterImpl

/**
 * Presenter responsible for displaying the list of activation methods.
 */
class ActivationListPresenter (@JvmField var activationListView: ActivationListContract.View)
        : ActivationPagePresenterImpl(activationListView), ActivationListContract.Presenter {

    override fun populateView() {

        activationInfo.pages.forEachIndexed { index, activation ->

            val labelText = if (!activation.activationButtonTitle.isNullOrBlank()) {
                getText(activation.activationButtonTitle).orEmpty()
            } else {
                // Without a page-specific title, the type id picks a fixed text key; an unknown
                // type gets a literal placeholder instead of a looked-up text, and a null lookup
                // becomes an empty string.
                when (activation.type) {
                    ActivationInfo.Type.AccountLogin.id ->
                        getText("activation.account_login_screen.activation_button_title").orEmpty()
                    ActivationInfo.Type.Standard.id ->
                        getText("activation.email_login_screen.activation_button_title").orEmpty()
                    ActivationInfo.Type.ThirdPartyLogin.id ->
                        getText("activation.tpl_login_screen.activation_button_title").orEmpty()
                    ActivationInfo.Type.Sso.id ->
                        getText("activation.sso_login_screen.activation_button_title").orEmpty()
                    ActivationInfo.Type.StandardPlus.id ->
                        getText("activation.event_login_screen.activation_button_title").orEmpty()
                    else -> "NO SUCH ACTIVATION LABEL"
                }
            }

            activationListView.addButton(labelText, activation.type, index)

        }

        // pages[0] is read directly, so an empty page list fails here; a null list title falls
        // back to the default list title key.
        activationListView.displayTitleText(
            getText(activationInfo.pages[0].activationListTitle
                ?: "activation.activation_list_screen.activation_list_title").orEmpty()
        )

        activationListView.displayDescriptionText(
            getText(activationInfo.pages[0].text).orEmpty()
        )
    }


    override fun onActivationSelected(identifier: String, activationId: Int) {
        showActivationScreen(identifier, activationId)
    }
}
