package com.prirero.android.activation.account

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** The answer to a sign-in or a PIN validation: the invitation token, or an error text. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DsInvitationTokenResponse(
    @JsonProperty("token") val token: String? = null,
    @JsonProperty("error") val error: String? = null
)

/** Whether an account exists for an e-mail address. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DsPrireRoAccountExistsResponse(@JsonProperty("exists") val exists: Boolean = false)

/** Whether a sign-up was accepted. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DsAccountLoginSignUpResponse(@JsonProperty("ok") val ok: Boolean = false)
