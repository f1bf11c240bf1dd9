package com.prirero.android.services.gcm.content

import com.prirero.android.models.AppScriptInfo

/** A chat message's push content. */
class DisplayMessageContent {

    /** The message's data: the app script (with its params) that the push asks to notify with. */
    class MessageData(val notificationJsInfo: AppScriptInfo?)
}
