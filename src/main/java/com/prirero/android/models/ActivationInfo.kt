package com.prirero.android.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * The activation document of the app: the activation pages (one per activation type), their
 * texts, the landing page's footers and the public/universal app settings. Written from the
 * fields that the activation screens and presenters read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ActivationInfo {
    var universalAppMode: Boolean = false
    var publicApp: Boolean = false
    var publicAppUrl: String? = null
    var pages: List<ActivationType> = emptyList()
    var i18n: Map<String, Any>? = null
    var config: Config? = null
    var leftFooter: Footer? = null
    var rightFooter: Footer? = null
    /** Whether the landing page offers to activate by scanning a code. */
    var scanActivation: Boolean = false

    enum class Type(val id: String) {
        Standard("standard"),
        StandardPlus("standard_plus"),
        AccountLogin("account_login"),
        ThirdPartyLogin("third_party_login"),
        Sso("sso"),
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    class Config {
        var allowNonUniqueEmail: Boolean? = null
    }

    /** A footer link of the landing page: a mail to [email], or else a web page at [url]. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class Footer {
        var label: String? = null
        var email: String? = null
        var subject: String? = null
        var body: String? = null
        var url: String? = null
    }

    /** One activation page; its texts are translation keys or plain texts, null for the default key. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class ActivationType {
        var type: String = ""
        var title: String? = null
        var text: String? = null
        var hint: String? = null
        var placeholder: String? = null
        var emailPlaceholder: String? = null
        var emailDescription: String? = null
        var passwordPlaceholder: String? = null
        var fnamePlaceholder: String? = null
        var lnamePlaceholder: String? = null
        var continueLabel: String? = null
        var loginButtonTitle: String? = null
        var activationButtonTitle: String? = null
        var activationListTitle: String? = null
        var magicLinkTitle: String? = null
        var manualLogin: String? = null
        var forgottenPasswordLabel: String? = null
        var accountLoginWrongPassword: String? = null
        var noticesHtml: String? = null
        var endpoint: String? = null
        var paxField: String? = null
        var hideLegals: Boolean? = null
        var requireLegalConsent: Boolean = false
        var form: Map<String, Field> = emptyMap()
        var emailFormCreateTitle: String? = null
        var emailFormUpdateTitle: String? = null
        var passwordLabel: String? = null
        var confirmPasswordLabel: String? = null
        var hintPasswordKey: String? = null
        var signUpButtonTitle: String? = null
        var signUpConfirmationTitle: String? = null
        var signUpConfirmationText: String? = null
        var signUpConfirmationOpenEmailButton: String? = null
        var signUpConfirmationSecondaryText: String? = null
        var signUpConfirmationSecondaryButtonTitle: String? = null
        var confirmationTitle: String? = null
        var confirmationText: String? = null
        var confirmationSecondaryText: String? = null
        var confirmationSecondaryButtonTitle: String? = null
        var confirmationOpenEmailButton: String? = null
        var passwordResetConfirmationTitle: String? = null
        var passwordResetConfirmationText: String? = null
        var passwordResetConfirmationSecondaryText: String? = null
        var passwordResetConfirmationSecondaryButtonTitle: String? = null
        var passwordResetConfirmationOpenEmailButton: String? = null
        var emailResendDialogTitle: String? = null
        var emailResendDialogMessage: String? = null
    }

    /** A form field of an activation page; fields show in the order of [order]. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class Field : Comparable<Field>, java.io.Serializable {
        var type: String = ""
        var label: String = ""
        var placeholder: String = ""
        var optional: Boolean = false
        var order: Int = 0
        var values: List<Value> = emptyList()

        override fun compareTo(other: Field): Int = order.compareTo(other.order)

        enum class FieldType(val id: String) {
            Textfield("textfield"),
            Number("number"),
            Password("password"),
            Email("email"),
            Select("select");

            companion object {
                /** An unknown type is a plain text field. */
                @JvmStatic
                fun fromString(type: String?): FieldType = values().firstOrNull { it.id == type } ?: Textfield
            }
        }
    }

    /** An entry of a select field: [label] shows, [identifier] is sent. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class Value : java.io.Serializable {
        var label: String = ""
        var identifier: String = ""
    }
}
