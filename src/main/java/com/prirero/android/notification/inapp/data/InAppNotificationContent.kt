package com.prirero.android.notification.inapp.data

import java.io.Serializable

/** The texts of an in-app notification: title, body and the action button's title. */
data class InAppNotificationContent(
    val title: String,
    val body: String,
    val actionTitle: String? = null
) : Serializable
