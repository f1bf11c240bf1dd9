/*
 * Drives the email activation form. loadForm reads the activation response from the arguments,
 * asks the view to build one input per form field, and starts with the button disabled.
 * onInputChanged toggles the button as required fields fill in. onSubmit re-checks the fields and
 * passes the values, token, email and display texts to the view in a Bundle.
 */
package o

import android.os.Bundle
import com.prirero.android.activation.data.DsEmailActivationResponse
import com.prirero.android.models.ActivationInfo.Field
import com.prirero.android.models.ActivationInfo.Field.FieldType
import com.prirero.android.models.ActivationInfo.Type
import shared.ActivationPagePresenterImpl

/**
 * Presenter to manage the email activation flow.
 */
class EmailActivationPresenter(private val arguments: Bundle?, private val emailView: EmailActivationContract.EmailView)
    : ActivationPagePresenterImpl(emailView), EmailActivationContract.EmailPresenter {

    /**
     * Holds optional text keys for the standard activation type; each use falls back to a fixed
     * key when the entry is null.
     */
    private val texts = getActivationType(Type.Standard.id)
    /**
     * Filled by loadForm and keyed by field id; isFormValid and onSubmit iterate it to read values
     * back from the view.
     */
    private val fields = HashMap<String, Field>()
    private var token = ""
    private var userEmail = ""

    override fun loadForm() {
        // If this is missing, nothing is loaded, fields stays empty, and isFormValid then returns
        // true.
        val activationResponse = arguments?.getParcelable<DsEmailActivationResponse>("email_activation_response_arg")
        if (activationResponse != null) {
            token = activationResponse.token
            // Arguments are non-null at this point and getString with a default returns the
            // default on a missing key, so the !! does not throw.
            userEmail = arguments?.getString("email_user_arg", "")!!

            val form = activationResponse.form
            // Sorts the entries by their Field values, so views are added in that order; the
            // HashMap copy does not keep that order.
            for ((fieldId, field) in form.toList().sortedWith(compareBy { it.second }).toMap()) {
                fields[fieldId] = field
                if (FieldType.fromString(field.type) == FieldType.Select) {
                    emailView.addSpinnerInputField(fieldId, field.values, field.label)
                } else {
                    emailView.addTextInputField(FieldType.fromString(field.type), fieldId, field.label, field.placeholder)
                }
            }

            // Stays disabled until onInputChanged finds every required field filled.
            emailView.disableButton()

            if (activationResponse.createAccount) {
                // A null getText result becomes an empty title.
                emailView.displayTitleText(getText(texts.emailFormCreateTitle ?: "activation.email_login_screen.email_form_create").orEmpty())
            } else {
                emailView.displayTitleText(getText(texts.emailFormUpdateTitle ?: "activation.email_login_screen.email_form_update").orEmpty())
            }

            emailView.displayButtonText(getText("general.continue").orEmpty())
        }
    }

    override fun onSubmit() {
        // Verify that required fields are valid
        if (isFormValid()) {
            val formValues = HashMap<String, String?>()
            for (fieldId in fields.keys) {
                // Values are read from the views again at submit time, not cached from input
                // events.
                val value = emailView.getValueFromViewWithTag(fieldId)
                formValues[fieldId] = value
            }

            val bundle = Bundle()
            bundle.putString("title", getText(texts.confirmationTitle ?: "activation.email_login_screen.confirmation_title").orEmpty())
            bundle.putString("message", getText(texts.confirmationText ?: "activation.email_login_screen.confirmation_text").orEmpty())
            bundle.putString("user_email", this.userEmail)
            bundle.putString("button_text", getText(texts.confirmationOpenEmailButton ?: "activation.email_login_screen.confirmation_open_email_button").orEmpty())
            bundle.putString("question_text", getText(texts.confirmationSecondaryText ?: "activation.email_login_screen.confirmation_secondary_text").orEmpty())
            bundle.putString("resend_text", getText(texts.confirmationSecondaryButtonTitle ?: "activation.email_login_screen.confirmation_secondary_button_title").orEmpty())
            bundle.putBoolean("is_account_activation", false)
            bundle.putString("temporary_pin_token", this.token)
            // HashMap is Serializable, so it can be stored in the Bundle this way.
            bundle.putSerializable("form_values_arg", formValues)
            emailView.showButton()
            emailView.showActivationSuccess(bundle)
        }
    }

    private fun isFormValid(): Boolean {
        for ((fieldId, field) in fields) {
            val value = emailView.getValueFromViewWithTag(fieldId)
            // Optional fields are skipped; a required field holding only spaces counts as blank
            // and fails the check.
            if (field.optional.not() && value.isBlank()) {
                return false
            }
        }
        return true
    }

    override fun onInputChanged() {
        if (isFormValid()) {
            emailView.enableButton()
        } else {
            emailView.disableButton()
        }
    }
}
