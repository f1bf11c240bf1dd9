package com.prirero.android.notification.inapp

import java.io.Serializable

/** What tapping an in-app notification does; it travels in the notification's bundle. */
class InAppAction(private val action: () -> Unit = {}) : Serializable {
    fun run() = action()
}
