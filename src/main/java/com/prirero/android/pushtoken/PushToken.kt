package com.prirero.android.pushtoken

/** The server's id of a registered push token. */
data class PushToken(val pushTokenId: String? = null)
