package com.prirero.android.activation.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** Whether an invitation token was revoked. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DsPublicLoginExtraResponse(@JsonProperty("ok") val ok: Boolean = false)

/** Whether a new password was set. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DsAccountLoginRecoveryResponse(@JsonProperty("ok") val ok: Boolean = false)

/** The PIN typed for an e-mail activation, the token it was mailed with and the extra form's values. */
data class EmailPinRequestData(
    val pinDigits: String,
    val temporaryPinToken: String?,
    val formValues: Map<String, Any?>
)
