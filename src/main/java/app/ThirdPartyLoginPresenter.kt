/*
 * Builds the third-party login form from the activation type's field definitions, validates and
 * collects the entered values, and sends them to the type's endpoint. loadForm must run before
 * submit, because it fills formFields, which submit reads. The request is observed through
 * ActivationObserver, which calls back into onActivationStart, onActivationFail or
 * onTPLInvitationLoadSuccess. On success the account is stored in the EventHolder cache, and then
 * either an invitation is installed or the event list is shown.
 */
package app

import android.content.Context
import common.TemplateRenderer
import com.prirero.android.activation.data.TplInvitationResponse
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.ActivationInfo.Field.FieldType
import kotlinx.coroutines.launch
import o.ActivationFormView
import o.MainApplication
import o.ModelProvider
import shared.ActivationPagePresenterImpl

class ThirdPartyLoginPresenter(
    val view: ActivationFormView.FormView,
    private val cache: EventHolder = Injection.eventHolder()
) : ActivationPagePresenterImpl(view), ActivationFormView.Presenter {

    /**
     * Looked up once at construction; its form, texts, endpoint and notices drive the whole
     * screen.
     */
    private val activationType = getActivationType(ActivationInfo.Type.ThirdPartyLogin.id)

    /**
     * Field definitions keyed by view tag; submit validates and reads exactly these tags.
     */
    private val formFields = HashMap<String, ActivationInfo.Field>()

    override fun loadForm() {
        // Entries are ordered by comparing the Field values themselves, which sets the order in
        // which inputs are added to the view.
        activationType.form.toList()
            .sortedBy { (_, value) -> value }.toMap()
            .forEach { (key, field) ->
                formFields[key] = field

                // Select fields become spinners with their allowed values; every other type
                // becomes a text input with its placeholder.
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
        if (legalRequirements.isNotEmpty()) {
            view.addPrireRoPolicies(legalRequirements)
            view.disableButton()
        } else {
            view.enableButton()
        }

        view.hideProgressBar()
        // Each text falls back to a fixed key when the activation type gives none, and a missing
        // translation is shown as empty.
        view.displayTitleText(getText(activationType.title ?: "activation.tpl_login_screen.title").orEmpty())
        view.displayDescriptionText(getText(activationType.text ?: "activation.tpl_login_screen.text").orEmpty())
        view.displayButtonText(getText(activationType.continueLabel ?: "instantiation.continue_button_title").orEmpty())

        activationType.noticesHtml?.takeIf(String::isNotEmpty)?.let {
            view.showNoticesHtml(
                TemplateRenderer.render(it,
                    activationInfo.i18n)
            )
        }
    }

    override fun submit() {

        // Validation stops at the first mandatory field with a blank value; that field gets the
        // error, and nothing is stored or sent.
        formFields.forEach { (tag, fieldWrapper) ->
            if (!fieldWrapper.optional) {
                if (view.getValueFromViewWithTag(tag).isBlank()) {
                    view.showErrorOnTextInputFieldWithTag(tag,
                        getText("activation.mandatory_field_error").orEmpty())
                    return
                }
            }
        }

        storeAcceptedLegalRequirements()

        val fields = HashMap<String, String>()

        // Every field is sent, optional or not, so empty optional fields go out as blank strings.
        formFields.forEach { (tag, _) ->
            fields[tag] = view.getValueFromViewWithTag(tag)
        }

        val endpoint = activationType.endpoint
        // With a null or empty endpoint nothing is sent, although the accepted policies are already stored.
        if (endpoint != null && endpoint.isNotEmpty()) {

            ModelProvider.getActivationDataModel()
                .activateViaThirdPartyLogin(endpoint, resolveBrandName(), fields)
                .observe(view.getLifecycleOwner(), ActivationObserver(this, endpoint, fields))
        }
    }

    override fun onFieldsChanged() {
        if (areAllLegalRequirementsAccepted()) {
            view.enableButton()
        } else {
            view.disableButton()
        }
    }

    /**
     * Restores the button and hides progress, then continues only when the response names an
     * account; an empty name ends the call here.
     */
    fun onTPLInvitationLoadSuccess(data: TplInvitationResponse, endpoint: String, fields: Map<String, String>) {
        view.showButton()
        view.hideProgressBar()

        if (data.accountName.isNotEmpty()) {
            Injection.scope.launch {
                // Resolved indirectly through the call dispatcher
                val clientKey = MainApplication.dispatch(
                    arrayOf<Any?>(MainApplication.instance),
                    -249321503, 249321506,
                    (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                        .invoke(null) as Context).applicationContext.resources
                        .getString(com.prirero.player.R.string.exo_item_list).substring(0, 4).codePointAt(1) - 2122417899
                ) as String

                // The account is saved with its endpoint and the submitted fields before any
                // navigation happens.
                cache.insertAccount(
                    DBAccount(data.accountName, DBAccount.Type.ThirdPartyClient, clientKey, endpoint, fields)
                )

                val url = data.url ?: ""
                if (url.isNotEmpty()) {
                    // Only the part after the first question mark is applied; a URL without one is
                    // passed whole, because substringAfter returns the original string when the
                    // delimiter is missing.
                    applyUrlParameters(url.substringAfter("?"))
                }

                val invitations = data.invitations
                // Exactly one invitation is installed directly by its activation code; a null
                // list, an empty list or several invitations open the event list instead.
                if (invitations != null && invitations.size == 1) {
                    view.installEvent(invitations[0].actcode)
                } else {
                    view.showEventListFragment(data.accountName)
                }
            }
        }
    }

    fun onActivationFail(httpCode: Int?) {
        // A null code skips the error message, but the button and progress bar are still restored.
        httpCode?.let { view.showBackEndError(it) }
        view.showButton()
        view.hideProgressBar()
    }

    fun onActivationStart() {
        // Stays hidden until onActivationFail or onTPLInvitationLoadSuccess shows it again.
        view.hideButton()
        view.showProgressBar()
    }
}
