/*
 * Response body whose ok flag is false when the JSON omits it.
 */
package com.prirero.android.activation.data

import com.fasterxml.jackson.annotation.JsonProperty

data class DsAccountLoginPasswordRecoveryResponse
(
    @JsonProperty("ok") val ok:Boolean = false
)
