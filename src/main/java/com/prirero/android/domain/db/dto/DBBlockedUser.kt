package com.prirero.android.domain.db.dto

/** A participant the user blocked in one event (`blocked_users` table). */
data class DBBlockedUser(
    val appEidPid: String? = null,
    val pid: String? = null
)
