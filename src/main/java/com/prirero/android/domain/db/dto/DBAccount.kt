package com.prirero.android.domain.db.dto

/** A saved login (e-mail, account or third-party client): one row of the `accounts` table. */
data class DBAccount(
    val id: String? = null,
    val type: Type = Type.Email,
    val branding: String? = null,
    val endpoint: String? = null,
    val credentials: Map<String, Any?>? = null,
    val expired: Boolean = false,
    val identifier: String? = null,
    val lastInvitationRefresh: String? = null,
    val maxRefreshDelay: Long = 0,
    val metaData: String? = null,
    val token: String? = null
) {
    /** The kind of account; [value] is what the `type` column stores. */
    enum class Type {
        Email, AccountLogin, ThirdPartyClient;

        val value: String get() = name

        companion object {
            @JvmStatic
            fun fromString(value: String): Type = values().first { it.value == value }
        }
    }
}
