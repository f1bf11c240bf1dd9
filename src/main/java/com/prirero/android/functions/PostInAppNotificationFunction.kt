/*
 * Delivers an in-app notification over two channels. It first emits an event on NotificationHub's
 * in-app flow and then sends a local broadcast carrying the same name and data. Parameters are
 * read into InAppNotificationParams, and nothing is sent when they come back null.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.appreload.intents.InAppNotificationIntent
import shared.AppContext
import shared.InAppNotificationEvent
import shared.NotificationHub

internal open class PostInAppNotificationFunction : UIPrireRoFunction() {

    companion object {
        private const val TAG = "PostInAppNotificationFunction"
    }

    override fun execute(fragment: Fragment) {
        val functionParams = getParameters(InAppNotificationParams::class.java)
            ?: return
        // name is lateinit, so reading it throws UninitializedPropertyAccessException when the
        // parameters had no "name" value.
        val name = functionParams.name
        val notificationData = functionParams.notificationData
        NotificationHub.events().inAppFlow.tryEmit(
            InAppNotificationEvent(
                action = name,
                data = notificationData ?: emptyMap()
            )
        )

        val bus = LocalBroadcastManager.getInstance(AppContext.context)
        bus.sendBroadcast(InAppNotificationIntent(name, notificationData))
    }

    class InAppNotificationParams {
        @JsonProperty("name")
        lateinit var name: String

        @JsonProperty("data")
        var notificationData: LinkedHashMap<String, Any>? = null
    }
}
