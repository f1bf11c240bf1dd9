/*
 * Runs the single sign-on activation page: when the view is ready it applies the theme, shows the
 * legal policies or enables the button, and fills the title, text and button label from the Sso
 * activation type, with fixed keys as fallbacks. Policy checks then switch the button, and
 * continuing stores the accepted requirements before opening the type's endpoint.
 */
package common

import com.prirero.android.models.ActivationInfo
import shared.ActivationPagePresenterImpl

internal class SsoActivationPresenter(@JvmField var view: SsoActivationView.SsoView) :
    ActivationPagePresenterImpl(view), SsoActivationView.Presenter {
  /**
   * Looked up once, at construction, by the Sso type's id.
   */
  private val activationType: ActivationInfo.ActivationType =
      getActivationType(ActivationInfo.Type.Sso.id)

  override fun onViewReady() {
    applyTheme()

    // Policies are shown only when legal requirements exist and hideLegals is not explicitly true;
    // a null hideLegals still shows them. The button then starts disabled until onPolicyChecked
    // finds canActivate true.
    if (legalRequirements.isNotEmpty() && activationType.hideLegals
        != true) {
      view.addPrireRoPolicies(legalRequirements)
      view.disableButton()
    } else {
      view.enableButton()
    }
    // A key with no text shows an empty string, not null.
    getText(activationType.title ?: "activation.sso_login_screen.title").orEmpty().let { title ->
      view.displayTitleText(title)
    }
    getText(activationType.text ?: "activation.sso_login_screen.text").orEmpty().let { text ->
      view.displayDescriptionText(text)
    }
    getText(activationType.activationButtonTitle
            ?: "activation.sso_login_screen.activation_button_title").orEmpty().let { buttonTitle ->
      view.displayButtonText(buttonTitle)
    }

    // A null or empty notices string shows nothing.
    activationType.noticesHtml?.let {
      if (it.isNotEmpty()) {
        view.showNoticesHtml(
            TemplateRenderer.render(it,
                    activationInfo.i18n))
      }
    }
  }

  override fun onPolicyChecked() {
    if (areAllLegalRequirementsAccepted()) {
      view.enableButton()
    } else {
      view.disableButton()
    }
  }

  override fun onContinueClicked() {
    // Stored before the endpoint opens, so acceptance is recorded first.
    storeAcceptedLegalRequirements()
    view.openActivationUrl(activationType.endpoint)
  }
}
