package com.prirero.android.activation.data

import com.prirero.android.models.Invitation

/** The answer of a third-party login: the account it names, a page to open, its invitations. */
data class TplInvitationResponse(
    val accountName: String = "",
    val url: String? = null,
    val invitations: List<Invitation> = emptyList()
)
