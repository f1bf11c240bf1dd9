package com.prirero.android.services.gcm

import android.os.Bundle
import app.Injection
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.launch
import o.PushNotification
import o.PushRegistrar

/**
 * Receives the app's pushes (Firebase Cloud Messaging): a message goes to the handler of its kind, and a new token
 * to the push registration of each event.
 */
class PushMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        val bundle = Bundle()
        message.data.forEach { (key, value) -> bundle.putString(key, value) }
        PushNotification.fromBundle(bundle).handle()
    }

    /** The events were registered with the old token: each is registered again (registerToken reads the new one). */
    override fun onNewToken(token: String) {
        Injection.scope.launch { Injection.eventHolder().allEvents().forEach(PushRegistrar::registerToken) }
    }
}
