package app

import android.content.Context
import com.prirero.android.activation.data.TplInvitationResponse
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.ActivationInfo.Field.FieldType
import kotlinx.coroutines.launch

class ThirdPartyLoginPresenter(
    val view: ActivationFormView.View,
    private val cache: AccountCache = AppDependencies.accountCache(),
    end: ActivationSettings = AppDependencies.activationSettings()
) : BaseActivationPresenter(view, end), ActivationFormView.Presenter {

    /**
     * The form definition comes from the third-party login activation type.
     */
    private val activationType = getActivationType(ActivationInfo.Type.ThirdPartyLogin.id)

    private val formFields = HashMap<String, ActivationInfo.Field>()

    override fun loadForm() {
        // Fields are added to the view in ascending order of their values. formFields is a
        // HashMap, so later loops over it do not follow this order.
        activationType.form.toList()
            .sortedBy { (_, value) -> value }.toMap()
            .forEach { (key, field) ->
                formFields[key] = field

                if (FieldType.fromString(field.type) == FieldType.Select) {
                    view.addSpinnerInputField(key, field.values, field.label)
                } else {
                    view.addTextInputField(
                        FieldType.fromString(field.type),
                        key,
                        field.placeholder
                    )
                }
            }

        onFormFieldsAdded()

        // Policies
        if (BaseActivationPresenter.getPolicies().isNotEmpty()) {
            view.addPrireRoPolicies(BaseActivationPresenter.getPolicies())
            // With policies shown, the button stays disabled until onFieldsChanged finds the form
            // valid.
            view.disableButton()
        } else {
            view.enableButton()
        }

        view.hideProgressBar()
        view.displayTitleText(localize(activationType.title ?: "activation.tpl_login_screen.title"))
        view.displayDescriptionText(localize(activationType.text ?: "activation.tpl_login_screen.text"))
        view.displayButtonText(localize(activationType.continueLabel ?: "instantiation.continue_button_title"))

        // Notices are shown only when the HTML is non-null and non-empty.
        activationType.noticesHtml?.takeIf(String::isNotEmpty)?.let {
            view.showNoticesHtml(
                getTranslator().translateHtml(it,
                    BaseActivationPresenter.getConfig().i18n)
            )
        }
    }

    override fun submit() {

        // Stops at the first blank mandatory field, so only that field shows an error.
        // Whitespace-only input counts as blank.
        formFields.forEach { (tag, fieldWrapper) ->
            if (!fieldWrapper.optional) {
                if (view.getValueFromViewWithTag(tag).isBlank()) {
                    view.showErrorOnTextInputFieldWithTag(tag,
                        getTranslator().translate("activation.mandatory_field_error"))
                    return
                }
            }
        }

        // Reached only when every mandatory field has a non-blank value.
        BaseActivationPresenter.onFormSubmitted()

        val fields = HashMap<String, String>()

        // Optional fields are sent too, with whatever value their view holds.
        formFields.forEach { (tag, _) ->
            fields[tag] = view.getValueFromViewWithTag(tag)
        }

        val endpoint = activationType.endpoint
        // With a null or empty endpoint nothing is sent, although onFormSubmitted has already run.
        if (endpoint != null && endpoint.isNotEmpty()) {

            ApiClient.activationService()
                .activateViaThirdPartyLogin(endpoint, getUrlKeyword(), fields)
                .observe(view.getLifecycleOwner(), ActivationObserver(this, endpoint, fields))
        }
    }

    override fun onFieldsChanged() {
        if (isFormValid()) {
            view.enableButton()
        } else {
            view.disableButton()
        }
    }

    fun onTPLInvitationLoadSuccess(data: TplInvitationResponse, endpoint: String, fields: Map<String, String>) {
        view.showButton()
        // The button is restored before the account check, so an empty accountName leaves the form
        // usable with no navigation.
        view.hideProgressBar()

        if (data.accountName.isNotEmpty()) {
            AppDependencies.applicationScope.launch {
                // Resolved indirectly through the call dispatcher
                val clientKey = CallDispatcher.dispatch(
                    arrayOf<Any?>(CallDispatcher.shared.receiver()),
                    -249321503, 249321506,
                    (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                        .invoke(null) as Context).applicationContext.resources
                        .getString(com.prirero.player.R.string.exo_item_list).substring(0, 4).codePointAt(1) - 2122417899
                ) as String

                // The account is saved before any URL parameters are applied or any navigation
                // happens.
                cache.saveAccount(
                    DBAccount(data.accountName, DBAccount.Type.ThirdPartyClient, clientKey, endpoint, fields)
                )

                val url = data.url ?: ""
                if (url.isNotEmpty()) {
                    // Without a "?", substringAfter returns the whole URL.
                    applyUrlParameters(url.substringAfter("?"))
                }

                val invitations = data.invitations
                // Exactly one invitation installs directly. Null, empty or multiple invitations
                // open the event list.
                if (invitations != null && invitations.size == 1) {
                    view.installEvent(invitations[0].actcode)
                } else {
                    view.showEventListFragment(data.accountName)
                }
            }
        }
    }

    fun onActivationFail(httpCode: Int?) {
        // A null httpCode shows no error, but the button still returns.
        httpCode?.let { view.showHttpError(it) }
        view.showButton()
        view.hideProgressBar()
    }

    fun onActivationStart() {
        view.hideButton()
        view.showProgressBar()
    }
}
