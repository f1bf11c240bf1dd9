package com.prirero.android.activation.data

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The server's strength score of a password: 0 low, 1 medium, 2 strong, above that very strong.
 */
data class DsAccountLoginPasswordCheckResponse
(
    @JsonProperty("score") val score: Int = 0
)
