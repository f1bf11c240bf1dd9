package common

import com.prirero.android.models.ActivationInfo

internal class SsoLoginPresenter(@JvmField var view: SsoLoginContract.View,
  double: AccountService = ServiceLocator.accountService()) :
    ActivationPresenter<SsoLoginContract.View>(view,
  double), SsoLoginContract.Presenter {
  private val activationType: ActivationInfo.ActivationType =
      activationTypeFor(ActivationInfo.Type.Sso.id)

  override fun onViewReady() {
    prepareView()

    // Policies are shown only when legal requirements exist and hideLegals is not explicitly true;
    // a null hideLegals still shows them. The button then starts disabled until onPoliciesChanged
    // finds canActivate true.
    if (legalRequirements().isNotEmpty() && activationType.hideLegals
        != true) {
      view.addPrireRoPolicies(legalRequirements())
      view.disableButton()
    } else {
      view.enableButton()
    }
    TextResolver.resolve(activationType.title, "activation.sso_login_screen.title").let { title ->
      view.displayTitleText(title)
    }
    TextResolver.resolve(activationType.text, "activation.sso_login_screen.text").let { text ->
      view.displayDescriptionText(text)
    }
    TextResolver.resolve(activationType.activationButtonTitle,
            "activation.sso_login_screen.activation_button_title").let { buttonTitle ->
      view.displayButtonText(buttonTitle)
    }

    // A null or empty notices string shows nothing.
    activationType.noticesHtml?.let {
      if (it.isNotEmpty()) {
        view.showNoticesHtml(
            labels().translate(it,
                    configuration().i18n))
      }
    }
  }

  override fun onPoliciesChanged() {
    if (canActivate()) {
      view.enableButton()
    } else {
      view.disableButton()
    }
  }

  override fun onActivateButtonClicked() {
    // Runs before the endpoint opens, so preparation is in place when the URL is handled.
    prepareActivation()
    view.openActivationUrl(activationType.endpoint)
  }
}
