package com.prirero.android.appreload.intents

import android.content.Intent

/**
 * The broadcast of an in-app notice: its action is the notice's name (reload triggers list such
 * names), and its extra "data" is the notice's data.
 */
class InAppNotificationIntent(name: String, data: Map<*, *>?) : Intent(name) {
    init {
        data?.let { putExtra("data", HashMap(it)) }
    }
}
