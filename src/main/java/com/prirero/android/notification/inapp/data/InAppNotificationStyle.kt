package com.prirero.android.notification.inapp.data

import java.io.Serializable

/** The look of an in-app notification: icon and colours as given (colour strings). */
data class InAppNotificationStyle(
    val icon: String?,
    val iconColor: String,
    val textColor: String,
    val backgroundColor: String,
    val actionTitleColor: String = "",
    val actionBackgroundColor: String = ""
) : Serializable
