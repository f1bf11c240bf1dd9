package com.prirero.android.services.gcm.content;

import com.prirero.android.models.AppScriptInfo;

/** The push that runs an app script in its event, with the message to show while the event is not the active one. */
public class LiveAppScriptContent extends NotificationContent<LiveAppScriptContent.LiveAppScriptsData> {
    public static class LiveAppScriptsData implements NotificationContent.NotificationData {
        public Message nonActiveEventMessage;
        public AppScriptInfo appScriptInfo;
    }
}
